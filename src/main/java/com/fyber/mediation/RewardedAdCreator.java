/*
 * Builds the myTarget RewardedAd for a slot, using the owning cached ad's context, which is read
 * when invoked.
 */
package com.fyber.mediation;

import com.my.target.ads.RewardedAd;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RewardedAdCreator extends Lambda implements Function0 {
    public final int slotId;
    public final MyTargetCachedRewardedAd owner;

    @Override
    public final Object invoke() {
        // Called once by the owner's lazy holder, which caches the result.
        return new RewardedAd(slotId, owner.context);
    }

    public RewardedAdCreator(int slotId, MyTargetCachedRewardedAd owner) {
        super(0);
        this.slotId = slotId;
        this.owner = owner;
    }
}
