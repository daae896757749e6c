/*
 * Relays Vungle playback callbacks for a cached banner. Only clicks are acted on: they are passed
 * to LoadableCachedAd.onClick. Every other callback does nothing beyond null-checking its
 * arguments.
 */
package com.fyber.mediation;

import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

import kotlin.jvm.internal.Intrinsics;

public final class CachedBannerAdListener implements PlayAdCallback {

    /**
     * Target of forwarded clicks; set once at construction and never null.
     */
    public final LoadableCachedAd cachedBannerAd;

    public CachedBannerAdListener(LoadableCachedAd loadableCachedAd) {
        Intrinsics.checkNotNullParameter(loadableCachedAd, "cachedBannerAd");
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
        // A null id still throws here, even though the callback otherwise does nothing.
        Intrinsics.checkNotNullParameter(str, "id");
    }

    @Override
    public final void onAdEnd(String str, boolean z, boolean z2) {
        Intrinsics.checkNotNullParameter(str, "id");
    }

    @Override
    public final void onAdLeftApplication(String str) {
        Intrinsics.checkNotNullParameter(str, "id");
    }

    @Override
    public final void onAdRewarded(String str) {
        Intrinsics.checkNotNullParameter(str, "id");
    }

    @Override
    public final void onAdStart(String str) {
        Intrinsics.checkNotNullParameter(str, "id");
    }

    @Override
    public final void onAdViewed(String str) {
        Intrinsics.checkNotNullParameter(str, "id");
    }

    @Override
    public final void onError(String str, VungleException vungleException) {
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(vungleException, "exception");
    }
}
