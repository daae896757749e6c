/*
 * Forwards HyBid rewarded callbacks into the cached ad it is constructed with. The load outcome
 * completes that ad's result future, while opening, clicks, reward and close go to its AdDisplay.
 * Failed loads pass through the error helper, which picks the request failure and keeps the
 * throwable's message.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import kotlin.jvm.internal.Intrinsics;
import net.pubnative.lite.sdk.rewarded.HyBidRewardedAd;

/**
 * Rewarded listener for HyBid: the load completes the cached ad's fetch, the showing and the
 * reward go to the ad's display.
 */
public final class VerveRewardedAdListener implements HyBidRewardedAd.Listener {
    public final HyBidRewardedCachedAd verveRewardedAdapter;
    public final VerveErrorHelper verveErrorHelper;
    /**
     * Left unset by the constructor; it is assigned only through setRewardedAd.
     */
    public HyBidRewardedAd rewardedAd;

    public VerveRewardedAdListener(HyBidRewardedCachedAd verveRewardedAdapter, VerveErrorHelper verveErrorHelper) {
        Intrinsics.checkNotNullParameter(verveRewardedAdapter, "verveRewardedAdapter");
        Intrinsics.checkNotNullParameter(verveErrorHelper, "verveErrorHelper");
        this.verveRewardedAdapter = verveRewardedAdapter;
        this.verveErrorHelper = verveErrorHelper;
    }

    public final void setRewardedAd(HyBidRewardedAd rewardedAd) {
        // Passing null throws.
        Intrinsics.checkNotNullParameter(rewardedAd, "<set-?>");
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void onRewardedLoaded() {
        Logger.debug("VerveCachedRewardedAd - onLoad() triggered");
        // The successful fetch result wraps the cached ad itself, so whoever waits on the future
        // receives the object to show.
        verveRewardedAdapter.result.set(new DisplayableFetchResult(verveRewardedAdapter));
    }

    @Override
    public void onRewardedLoadFailed(Throwable error) {
        Logger.debug("VerveCachedRewardedAd - onFetchError() triggered: " + error);
        // The failure carries the request failure mapped from the HyBid code and the throwable's
        // message.
        verveRewardedAdapter.result.set(new DisplayableFetchResult(verveErrorHelper.toFetchFailure(error)));
    }

    @Override
    public void onRewardedOpened() {
        // Opening the ad counts as a successful display.
        verveRewardedAdapter.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public void onRewardedClick() {
        verveRewardedAdapter.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public void onReward() {
        verveRewardedAdapter.adDisplay.rewardListener.set(Boolean.TRUE);
    }

    /** A close without a reward settles the reward as not earned. */
    @Override
    public void onRewardedClosed() {
        verveRewardedAdapter.adDisplay.rewardListener.set(Boolean.FALSE);
        // The close future is completed after the reward, so the reward is settled by the time the
        // close is seen.
        verveRewardedAdapter.adDisplay.closeListener.set(Boolean.TRUE);
    }
}
