package com.fyber.mediation;

import android.widget.FrameLayout;

import com.inmobi.ads.InMobiBanner;

/**
 * An InMobi banner in its sized frame, as the view to place.
 */
public final class InMobiAdPresentation extends ViewBannerWrapper {
    public final InMobiBanner banner;

    public InMobiAdPresentation(InMobiBanner banner, FrameLayout bannerFrame) {
        super(bannerFrame);
        this.banner = banner;
    }

    @Override
    public boolean destroyBanner(boolean instant) {
        banner.destroy();
        return true;
    }
}
