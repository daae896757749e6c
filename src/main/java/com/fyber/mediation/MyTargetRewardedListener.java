/*
 * Ties one myTarget rewarded ad to the mediation lifecycle. Loading ends either through onLoad,
 * which hands the cached ad to fetchResult, or through onNoAd, which settles it as a NO_FILL
 * failure carrying the SDK's reason. Display callbacks then write to the cached ad's AdDisplay:
 * onDisplay and onClick feed the event streams and onReward resolves the reward as true. onDismiss
 * settles any pending reward as false, destroys the SDK ad and only then signals close.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.my.target.ads.Reward;
import com.my.target.ads.RewardedAd;

import kotlin.jvm.internal.Intrinsics;

/**
 * Bridges myTarget rewarded callbacks into the cached ad's display listeners and completes the
 * fetch future when loading finishes or finds no ad.
 */
public final class MyTargetRewardedListener implements RewardedAd.RewardedAdListener {

    public final MyTargetCachedRewardedAd rewardedAd;
    /**
     * Set by onLoad on success or by onNoAd on no fill.
     */
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public MyTargetRewardedListener(MyTargetCachedRewardedAd myTargetCachedRewardedAd, SettableFuture<DisplayableFetchResult> settableFuture) {
        Intrinsics.checkNotNullParameter(myTargetCachedRewardedAd, "rewardedAd");
        Intrinsics.checkNotNullParameter(settableFuture, "fetchResult");
        this.rewardedAd = myTargetCachedRewardedAd;
        this.fetchResult = settableFuture;
    }

    @Override
    public final void onClick(RewardedAd rewardedAd) {
        Intrinsics.checkNotNullParameter(rewardedAd, "ad");
        MyTargetCachedRewardedAd cachedAd = this.rewardedAd;
        Logger.debug("MyTargetCachedRewardedAd - onClick() triggered");
        cachedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onDismiss(RewardedAd rewardedAd) {
        Intrinsics.checkNotNullParameter(rewardedAd, "ad");
        MyTargetCachedRewardedAd cachedAd = this.rewardedAd;
        Logger.debug("MyTargetCachedRewardedAd - onClose() triggered");
        // The reward is set to false only if it is still unresolved, so an earlier onReward keeps
        // its true. A dismiss without a reward therefore ends as false rather than pending.
        if (!cachedAd.adDisplay.rewardListener.isDone()) {
            cachedAd.adDisplay.rewardListener.set(Boolean.FALSE);
        }
        // The SDK ad is destroyed before close is signalled, so anything reacting to close finds
        // the ad already released.
        cachedAd.getRewardedAd().destroy();
        cachedAd.adDisplay.closeListener.set(Boolean.TRUE);
    }

    @Override
    public final void onDisplay(RewardedAd rewardedAd) {
        Intrinsics.checkNotNullParameter(rewardedAd, "ad");
        MyTargetCachedRewardedAd cachedAd = this.rewardedAd;
        Logger.debug("MyTargetCachedRewardedAd - onImpression() triggered");
        cachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public final void onLoad(RewardedAd rewardedAd) {
        Intrinsics.checkNotNullParameter(rewardedAd, "ad");
        this.rewardedAd.getClass();
        Logger.debug("MyTargetCachedRewardedAd - onLoad() triggered");
        // Completes the fetch with this cached ad.
        this.fetchResult.set(new DisplayableFetchResult(this.rewardedAd));
    }

    @Override
    public final void onNoAd(String reason, RewardedAd rewardedAd) {
        Logger.debug("MyTargetCachedRewardedAd - onNoAd() triggered: " + reason);
        // The reason goes into the failure message as given; unlike the other callbacks'
        // arguments, it is not null-checked.
        this.fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, reason)));
    }

    @Override
    public final void onReward(Reward reward, RewardedAd rewardedAd) {
        Intrinsics.checkNotNullParameter(reward, "reward");
        Intrinsics.checkNotNullParameter(rewardedAd, "ad");
        MyTargetCachedRewardedAd cachedAd = this.rewardedAd;
        // The reward type is only logged; any reward counts as earned.
        Logger.debug("MyTargetCachedRewardedAd - onCompletion() triggered with reward type " + reward.type);
        cachedAd.adDisplay.rewardListener.set(Boolean.TRUE);
    }
}
