/*
 * Zero-argument Kotlin function that builds a bid rewarded-video handler for a cached rewarded ad,
 * using the ad's application context, unit id and mute mode.
 */
package com.fyber.mediation;

import com.mbridge.msdk.out.MBBidRewardVideoHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BidRewardVideoFactory extends Lambda implements Function0 {
    public final MintegralCachedRewardedAd ad;

    @Override
    public final Object invoke() {
        // Uses the application context, not the ad's own context, and passes null as the second
        // argument; each invoke returns a new handler.
        MBBidRewardVideoHandler mBBidRewardVideoHandler = new MBBidRewardVideoHandler(this.ad.context.getApplicationContext(), null, this.ad.unitId);
        mBBidRewardVideoHandler.playVideoMute(this.ad.muteMode);
        return mBBidRewardVideoHandler;
    }

    public BidRewardVideoFactory(MintegralCachedRewardedAd ad) {
        // Arity 0 matches Function0.
        super(0);
        this.ad = ad;
    }
}
