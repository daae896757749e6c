/*
 * Supplies a new Mintegral reward video handler on every invoke call, configured from the stored
 * rewarded ad.
 */
package com.fyber.mediation;

import com.mbridge.msdk.out.MBRewardVideoHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MintegralRewardVideoProvider extends Lambda implements Function0 {
    public final MintegralCachedRewardedAd config;

    @Override
    public final Object invoke() {
        // The handler is built from the ad's application context and unit id, and its mute mode is
        // applied before the handler is returned.
        MBRewardVideoHandler mBRewardVideoHandler = new MBRewardVideoHandler(this.config.context.getApplicationContext(), null, this.config.unitId);
        mBRewardVideoHandler.playVideoMute(this.config.muteMode);
        return mBRewardVideoHandler;
    }

    public MintegralRewardVideoProvider(MintegralCachedRewardedAd ad) {
        super(0);
        this.config = ad;
    }
}
