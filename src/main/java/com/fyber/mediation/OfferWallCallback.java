package com.fyber.mediation;

import com.fyber.fairbid.ads.offerwall.OfferWallError;
import com.fyber.fairbid.ads.offerwall.ShowOptions;
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyErrorResponse;
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyRequestOptions;
import com.fyber.fairbid.ads.offerwall.VirtualCurrencySuccessfulResponse;
import com.fyber.fairbid.sdk.privacy.OfferWallPrivacyConsent;

/**
 * Callbacks for offer wall events.
 */
public interface OfferWallCallback {
    /**
     * Callbacks for the offer wall lifecycle; the long arguments are timestamps from the caller.
     */
    void onInitialized();

    void onShow(ShowOptions result, String type);

    void onVirtualCurrencyRequest(VirtualCurrencyRequestOptions options);

    void onPrivacyConsent(OfferWallPrivacyConsent options);

    /**
     * Errors on show carry the same options, currency code and transaction id as opened and
     * closed, so they can be matched.
     */
    void onShowError(long currentTimeStamp, ShowOptions options,
                     String offerWallCurrencyCode, String offerWardTransactionID,
                     OfferWallError error);

    void onVirtualCurrencyError(long currentTimeStamp, VirtualCurrencyErrorResponse vcErrorResponse);

    /**
     * Receives a successful response even though the parameter is named vcError.
     */
    void onVirtualCurrencySuccess(long currentTimeStamp, VirtualCurrencySuccessfulResponse vcError);

    void onOfferWallOpened(long impressionTimeStamp, ShowOptions options,
                           String offerWallCurrencyCode, String offerWardTransactionID);

    void onOfferWallClosed(long closeTimeStamp, ShowOptions options,
                           String offerWallCurrencyCode, String offerWardTransactionID);
}
