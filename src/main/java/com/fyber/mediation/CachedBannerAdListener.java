package com.fyber.mediation;

import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

import kotlin.n0.d.n;

/**
 * Vungle play callback for a banner in which only clicks are forwarded. Every other event is
 * null-checked and then dropped.
 */
public final class CachedBannerAdListener implements PlayAdCallback {

    public final LoadableCachedAd cachedBannerAd;

    public CachedBannerAdListener(LoadableCachedAd loadableCachedAd) {
        n.h(loadableCachedAd, "cachedBannerAd");
        this.cachedBannerAd = loadableCachedAd;
    }

    @Override
    public final void onAdClick(String str) {
        this.cachedBannerAd.onClick();
    }

    @Override
    public final void creativeId(String str) {
    }

    @Override
    public final void onAdEnd(String str) {
        n.h(str, "id");
    }

    @Override
    public final void onAdEnd(String str, boolean z, boolean z2) {
        n.h(str, "id");
    }

    @Override
    public final void onAdLeftApplication(String str) {
        n.h(str, "id");
    }

    @Override
    public final void onAdRewarded(String str) {
        n.h(str, "id");
    }

    @Override
    public final void onAdStart(String str) {
        n.h(str, "id");
    }

    @Override
    public final void onAdViewed(String str) {
        n.h(str, "id");
    }

    @Override
    public final void onError(String str, VungleException vungleException) {
        n.h(str, "id");
        n.h(vungleException, "exception");
    }
}
