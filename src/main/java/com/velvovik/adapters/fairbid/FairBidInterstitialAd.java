/*
 * Drives a FairBid interstitial placement through the static Interstitial API, with this agent as
 * its listener. requestAd turns off auto-requesting so a fill happens only on an explicit request.
 * showAd checks availability first and reports not-ready if there is nothing to show.
 */
package com.velvovik.adapters.fairbid;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.LossNotificationReason;

public final class FairBidInterstitialAd extends DtAdAgent {

    public FairBidInterstitialAd(String placementId) {
        super(placementId);
    }

    @Override
    public ImpressionData fetchImpressionData() {
        return Interstitial.getImpressionData(getPlacementId());
    }

    @Override
    public void requestAd() {
        Interstitial.setInterstitialListener(this);
        Interstitial.disableAutoRequesting(getPlacementId());
        Interstitial.request(getPlacementId());
    }

    @Override
    public void showAd(@NonNull Activity activity) {
        if (Interstitial.isAvailable(getPlacementId())) {
            // The listener is set on the static Interstitial API, not per placement, so it is set
            // again just before showing in case another agent replaced it.
            Interstitial.setInterstitialListener(this);
            Interstitial.show(getPlacementId(), activity);
        } else {
            onAdNotReadyToShow();
        }
    }

    @Override
    public void notifyLoss(@NonNull LossNotificationReason reason) {
        Interstitial.notifyLoss(getPlacementId(), reason);
    }
}
