package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.ogury.ed.OguryOptinVideoAdListener;
import com.ogury.ed.OguryReward;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ogury opt-in video listener. The shared base class does the work with the fetch future and the
 * rewarded ad; this one settles the reward.
 */
public final class CachedOptinVideoAdListener extends OguryCachedAdListener<OguryCachedRewardedAd> implements OguryOptinVideoAdListener {
    public CachedOptinVideoAdListener(SettableFuture<DisplayableFetchResult> fetchResult, OguryCachedRewardedAd cachedRewardedAd) {
        super(fetchResult, cachedRewardedAd);
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        Intrinsics.checkNotNullParameter(cachedRewardedAd, "cachedRewardedAd");
    }

    @Override
    public void onAdRewarded(OguryReward reward) {
        oguryCachedAd.adDisplay.rewardListener.set(Boolean.TRUE);
    }

    /** A close without a reward settles the reward as not earned. */
    @Override
    public void onAdClosed() {
        oguryCachedAd.adDisplay.rewardListener.set(Boolean.FALSE);
        super.onAdClosed();
    }
}
