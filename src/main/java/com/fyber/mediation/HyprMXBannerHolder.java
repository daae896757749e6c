/*
 * Wraps a HyprMX banner view so that it can be placed as is and torn down.
 */
package com.fyber.mediation;

import android.view.View;

import com.hyprmx.android.sdk.banner.HyprMXBannerView;

/**
 * A HyprMX banner view as the view to place.
 */
public final class HyprMXBannerHolder extends ViewBannerWrapper {
    public final HyprMXBannerView hyprMXBannerView;

    public HyprMXBannerHolder(HyprMXBannerView hyprMXBannerView) {
        this.hyprMXBannerView = hyprMXBannerView;
    }

    @Override
    public View getRealBannerView() {
        return hyprMXBannerView;
    }

    @Override
    public boolean destroyBanner(boolean instant) {
        // Destroys the view whatever instant is; the result is always true.
        hyprMXBannerView.destroy();
        return true;
    }
}
