/*
 * A zero-argument Kotlin function that builds a Mintegral bid interstitial video handler from the
 * cached ad's context and unit id, with null as the second argument. It applies the ad's mute mode
 * before returning the handler.
 */
package com.fyber.mediation;

import com.mbridge.msdk.newinterstitial.out.MBBidInterstitialVideoHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MbVideoHandlerFactory extends Lambda implements Function0 {
    public final MintegralCachedInterstitialAd placementConfig;

    public MbVideoHandlerFactory(MintegralCachedInterstitialAd placementConfig) {
        // Passes 0 as the arity of the Lambda, to match Function0.
        super(0);
        this.placementConfig = placementConfig;
    }

    @Override
    public final Object invoke() {
        MBBidInterstitialVideoHandler handler = new MBBidInterstitialVideoHandler(
            this.placementConfig.context,
            null,
            this.placementConfig.unitId
        );
        handler.playVideoMute(this.placementConfig.muteMode);
        return handler;
    }
}
