package com.fyber.mediation;

import com.hyprmx.android.sdk.banner.HyprMXBannerListener;
import com.hyprmx.android.sdk.placement.Placement;

/**
 * A {@link HyprMXBannerListener} for HyprMX banner ads.
 */
public final class HyprMxBannerCallback implements HyprMXBannerListener {

    /**
     * The cached ad and placement arguments are not kept.
     */
    public HyprMxBannerCallback(HyprMXCachedBannerAd cachedAd, Placement placement) {
    }
}
