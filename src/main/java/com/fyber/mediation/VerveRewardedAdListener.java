package com.fyber.mediation;

import kotlin.jvm.internal.Intrinsics;

import net.pubnative.lite.sdk.rewarded.HyBidRewardedAd;

/**
 * Rewarded listener for HyBid; its constructor and setter only check for null and keep nothing.
 */
public final class VerveRewardedAdListener implements HyBidRewardedAd.Listener {
    public VerveRewardedAdListener(CachedAdInterface<HyBidRewardedAd, Object, Object> verveRewardedAdapter, VerveErrorHelper verveErrorHelper) {
        Intrinsics.checkNotNullParameter(verveRewardedAdapter, "verveRewardedAdapter");
        Intrinsics.checkNotNullParameter(verveErrorHelper, "verveErrorHelper");
    }

    public final void setRewardedAd(HyBidRewardedAd rewardedAd) {
        // Passing null throws; the value is otherwise ignored.
        Intrinsics.checkNotNullParameter(rewardedAd, "<set-?>");
    }
}
