/*
 * Drives a FairBid rewarded placement through the static Rewarded API, with this agent as its
 * listener. requestAd turns off auto-requesting so loads happen only on request. showAd shows the
 * ad only when it is available and otherwise reports not-ready.
 */
package com.velvovik.adapters.fairbid;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.LossNotificationReason;
import com.fyber.fairbid.ads.Rewarded;

public final class FairBidRewardedAd extends DtAdAgent {

    public FairBidRewardedAd(String placementId) {
        super(placementId);
    }

    @Override
    public ImpressionData fetchImpressionData() {
        return Rewarded.getImpressionData(getPlacementId());
    }

    @Override
    public void requestAd() {
        Rewarded.setRewardedListener(this);
        Rewarded.disableAutoRequesting(getPlacementId());
        Rewarded.request(getPlacementId());
    }

    @Override
    public void showAd(@NonNull Activity activity) {
        if (Rewarded.isAvailable(getPlacementId())) {
            // The Rewarded listener is global, not per placement, so it is set again before
            // showing in case another agent replaced it.
            Rewarded.setRewardedListener(this);
            Rewarded.show(getPlacementId(), activity);
        } else {
            onAdNotReadyToShow();
        }
    }

    @Override
    public void notifyLoss(@NonNull LossNotificationReason reason) {
        // A loss is reported to FairBid for this placement, and nothing is disposed locally.
        Rewarded.notifyLoss(getPlacementId(), reason);
    }
}
