/*
 * A no-argument function that, each time it is invoked, builds a new MBNewInterstitialHandler from
 * the cached ad's context and unitId and applies its muteMode. The fields are read at invoke time,
 * so later changes to the cached ad are picked up.
 */
package com.fyber.mediation;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MintegralInterstitialFactory extends Lambda implements Function0 {

    public final MintegralCachedInterstitialAd config;

    @Override
    public final Object invoke() {
        MBNewInterstitialHandler handler = new MBNewInterstitialHandler(this.config.context, null, this.config.unitId);
        handler.playVideoMute(this.config.muteMode);
        return handler;
    }

    public MintegralInterstitialFactory(MintegralCachedInterstitialAd mintegralCachedAd) {
        super(0);
        this.config = mintegralCachedAd;
    }
}
