/*
 * Forwards the marketplace SDK's rewarded-ad interaction callbacks to the AdDisplay of the
 * MarketplaceCachedRewardedAd it was built for. Impressions and show errors go to the display
 * stream and clicks go to the click stream. The reward and close callbacks complete their futures.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.marketplace.ads.api.MarketplaceAdError;
import com.fyber.marketplace.ads.api.RewardedAdInteractionListener;

public final class MarketplaceCachedRewardedAdListener implements RewardedAdInteractionListener {
    public final MarketplaceCachedRewardedAd cachedRewardedAd;

    public MarketplaceCachedRewardedAdListener(MarketplaceCachedRewardedAd marketplaceCachedRewardedAd) {
        this.cachedRewardedAd = marketplaceCachedRewardedAd;
    }

    @Override
    public final void onImpression() {
        Logger.debug("MarketplaceCachedRewardedAd - onImpression() called");
        this.cachedRewardedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public final void onClose() {
        Logger.debug("MarketplaceCachedRewardedAd - onClose() called");
        // A close with no earlier reward sets the reward future to false, so it is done before
        // close completes.
        if (!this.cachedRewardedAd.adDisplay.rewardListener.isDone()) {
            this.cachedRewardedAd.adDisplay.rewardListener.set(Boolean.FALSE);
        }
        SettableFuture<Boolean> closeListener = this.cachedRewardedAd.adDisplay.closeListener;
        if (closeListener != null) {
            closeListener.set(Boolean.TRUE);
        }
    }

    @Override
    public final void onClick() {
        Logger.debug("MarketplaceCachedRewardedAd - onClick() called");
        this.cachedRewardedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onReward() {
        Logger.debug("MarketplaceCachedRewardedAd - onReward() called");
        SettableFuture<Boolean> rewardListener = this.cachedRewardedAd.adDisplay.rewardListener;
        if (rewardListener != null) {
            // In this listener only onReward sets the reward to true; the only other place that
            // writes the reward future, onClose, sets false.
            rewardListener.set(Boolean.TRUE);
        }
    }

    /**
     * A failure to show is sent as the display's result.
     */
    @Override
    public final void onError(MarketplaceAdError adError) {
        // The SDK error's string form becomes the message, and the failure kind is INTERNAL
        // whatever the marketplace error is.
        this.cachedRewardedAd.adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(
                DisplayResult.ErrorType.INTERNAL_ERROR, adError.toString(), RequestFailure.INTERNAL)));
    }
}
