/*
 * Wraps a myTarget rewarded ad for one slot. The ad is built lazily on first access and reused.
 * show triggers its display and returns the AdDisplay supplied at construction, through which
 * display events are observed. Availability is always reported as true.
 */
package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.Logger;
import com.my.target.ads.RewardedAd;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class MyTargetCachedRewardedAd extends MyTargetCachedAd {

    public final Context context;
    public final AdDisplay adDisplay;

    public final Lazy rewardedAd;

    public MyTargetCachedRewardedAd(int slotId, Context context, AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.context = context;
        this.adDisplay = adDisplay;
        // The RewardedAd is not created until getRewardedAd first runs; every later call gets that
        // same instance.
        this.rewardedAd = LazyKt.lazy(new RewardedAdCreator(slotId, this));
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("MyTargetCachedRewardedAd - show() called");
        AdDisplay paramsProvider = this.adDisplay;
        // The first show also creates the underlying ad, if nothing accessed it earlier.
        getRewardedAd().show();
        return paramsProvider;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    public final RewardedAd getRewardedAd() {
        return (RewardedAd) this.rewardedAd.getValue();
    }
}
