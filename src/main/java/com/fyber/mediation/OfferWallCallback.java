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

    void onShow(ShowOptions showOptions, String placementId);

    void onVirtualCurrencyRequest(VirtualCurrencyRequestOptions options);

    void onPrivacyConsent(OfferWallPrivacyConsent options);

    /**
     * Errors on show carry the same options, placement id and request id as opened and
     * closed, so they can be matched.
     */
    void onShowError(long currentTimeStamp, ShowOptions showOptions,
                     String placementId, String requestId,
                     OfferWallError error);

    void onVirtualCurrencyError(long currentTimeStamp, VirtualCurrencyErrorResponse vcErrorResponse);

    /**
     * Receives a successful response.
     */
    void onVirtualCurrencySuccess(long currentTimeStamp, VirtualCurrencySuccessfulResponse response);

    void onOfferWallOpened(long impressionTimeStamp, ShowOptions showOptions,
                           String placementId, String requestId);

    void onOfferWallClosed(long closeTimeStamp, ShowOptions showOptions,
                           String placementId, String requestId);
}
