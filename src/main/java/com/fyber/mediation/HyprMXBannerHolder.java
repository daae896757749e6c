package com.fyber.mediation;

import com.hyprmx.android.sdk.banner.HyprMXBannerView;

/**
 * A HyprMX banner view as the view to place.
 */
public final class HyprMXBannerHolder extends ViewBannerWrapper {
    public final HyprMXBannerView hyprMXBannerView;

    public HyprMXBannerHolder(HyprMXBannerView hyprMXBannerView) {
        super(hyprMXBannerView);
        this.hyprMXBannerView = hyprMXBannerView;
    }

    @Override
    public boolean destroyBanner(boolean instant) {
        hyprMXBannerView.destroy();
        return true;
    }
}
