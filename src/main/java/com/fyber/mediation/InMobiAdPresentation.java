/*
 * Pairs an InMobi banner with the frame that holds it: the frame is what gets placed, while
 * destroying acts on the banner.
 */
package com.fyber.mediation;

import android.view.View;
import android.widget.FrameLayout;

import com.inmobi.ads.InMobiBanner;

/**
 * An InMobi banner in its sized frame, as the view to place.
 */
public final class InMobiAdPresentation extends ViewBannerWrapper {
    public final InMobiBanner banner;
    public final FrameLayout bannerFrame;

    public InMobiAdPresentation(InMobiBanner banner, FrameLayout bannerFrame) {
        this.banner = banner;
        this.bannerFrame = bannerFrame;
    }

    @Override
    public View getRealBannerView() {
        return bannerFrame;
    }

    @Override
    public boolean destroyBanner(boolean instant) {
        // Only the banner is destroyed; instant is ignored and the frame is left as it is.
        banner.destroy();
        return true;
    }
}
