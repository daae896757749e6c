package com.fyber.mediation;

import kotlin.jvm.internal.Intrinsics;

import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd;

/**
 * Validates its arguments but keeps neither, and the ad set later is not stored.
 */
public final class HyBidInterstitialListener implements HyBidInterstitialAd.Listener {
    public HyBidInterstitialListener(
            CachedAdInterface<HyBidInterstitialAd, Object, Object> interstitialTPNAdapter,
            VerveErrorHelper verveErrorHelper
    ) {
        Intrinsics.checkNotNullParameter(interstitialTPNAdapter, "interstitialTPNAdapter");
        Intrinsics.checkNotNullParameter(verveErrorHelper, "verveErrorHelper");
    }

    public final void setInterstitialAd(HyBidInterstitialAd ad) {
        Intrinsics.checkNotNullParameter(ad, "<set-?>");
    }

}
