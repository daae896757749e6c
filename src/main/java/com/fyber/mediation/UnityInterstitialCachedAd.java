/*
 * Interstitial variant of the Unity Ads cached ad. It hands its collaborators to UnityAdsCachedAd.
 * It only supplies a log tag, the INTERSTITIAL ad type and a show-completion callback that ignores
 * the completion state.
 */
package com.fyber.mediation;

import com.fyber.fairbid.adtransparency.interceptors.unityads.UnityAdsInterceptor;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.unity3d.ads.UnityAds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A {@link UnityAdsCachedAd} that handles the presentation of an Unity interstitial ad
 */
public final class UnityInterstitialCachedAd extends UnityAdsCachedAd {

    public UnityInterstitialCachedAd(UnityAdsInterceptor metadataProvider,
                                     AdDisplay adDisplay,
                                     ActivityProvider activityProvider,
                                     String placementId) {
        // All state lives in the base class; this subclass adds none.
        super(metadataProvider, adDisplay, activityProvider, placementId);
    }

    @Override
    public final String getLogTag() {
        return "UnityAdsInterstitialCachedAd";
    }

    @Override
    public final Function1<UnityAds.UnityAdsShowCompletionState, Unit> getShowCompletionCallback() {
        // Returns the shared no-op function, so the completion state reported when the show ends
        // has no effect on this ad.
        return UnityShowCompletionIgnorer.INSTANCE;
    }

    @Override
    public final Constants.AdType getAdType() {
        return Constants.AdType.INTERSTITIAL;
    }
}
