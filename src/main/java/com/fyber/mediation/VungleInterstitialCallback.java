/*
 * Relays Vungle playback callbacks for one cached interstitial to its AdDisplay: a click goes to
 * the ad's onClick, the viewed event sends a successful display and starts a metadata lookup, an
 * error sends a failed display, and the single-argument end event completes the close listener.
 * The remaining callbacks only log or do nothing.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

public final class VungleInterstitialCallback implements PlayAdCallback {
    public final VungleCachedInterstitialAd interstitialAd;

    public VungleInterstitialCallback(VungleCachedInterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public final void creativeId(String creativeId) {
        // Nothing to do.
    }

    @Override
    public final void onAdClick(String id) {
        this.interstitialAd.onClick();
    }

    @Override
    public final void onAdEnd(String id) {
        Logger.debug("VungleCachedInterstitialAd - onClose() triggered");
        // Completing closeListener with true signals that the interstitial was closed.
        this.interstitialAd.adDisplay.closeListener.set(Boolean.TRUE);
    }

    @Override
    public final void onAdStart(String id) {
        // Start is only logged; the impression is reported on the viewed event instead.
        Logger.debug("VungleCachedInterstitialAd - onLoad() triggered");
    }

    @Override
    public final void onAdViewed(String id) {
        VungleCachedInterstitialAd interstitialAd = this.interstitialAd;
        Logger.debug("VungleCachedInterstitialAd - onImpression() triggered");
        // The success event goes out before the metadata lookup starts; the lookup answers through
        // a VungleMetadataCallback for this ad's placement as an interstitial.
        interstitialAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        interstitialAd.metadataProvider.getMetadataForInstance(Constants.AdType.INTERSTITIAL, interstitialAd.placementId,
                new VungleMetadataCallback(interstitialAd));
    }

    @Override
    public final void onError(String id, VungleException exception) {
        Logger.debug("VungleCachedInterstitialAd - onShowError() triggered - id: " + id + " - message: "
                + exception.getLocalizedMessage() + ".");
        // Every show error becomes an INTERNAL_ERROR display result, carrying the exception's
        // message and the RequestFailure that VungleUtils derives from it.
        DisplayResult.ErrorType errorType = DisplayResult.ErrorType.INTERNAL_ERROR;
        String localizedMessage = exception.getLocalizedMessage();
        RequestFailure requestFailure = VungleUtils.toRequestFailure(exception);
        DisplayResult.Error error = new DisplayResult.Error(errorType, localizedMessage, requestFailure);
        this.interstitialAd.adDisplay.displayEventStream.sendEvent(new DisplayResult(error));
    }

    @Override
    public final void onAdEnd(String id, boolean completed, boolean clicked) {
    }

    @Override
    public final void onAdLeftApplication(String id) {
    }

    @Override
    public final void onAdRewarded(String id) {
    }
}
