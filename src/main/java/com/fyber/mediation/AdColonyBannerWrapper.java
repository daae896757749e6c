/*
 * Wraps an AdColony banner view with the size it is placed at: 728x90 dp on a tablet, 320x50 dp
 * elsewhere, each turned into pixels by ScreenMetrics.
 */
package com.fyber.mediation;

import android.view.View;

import com.adcolony.sdk.AdColonyAdView;

/**
 * An AdColony banner view as the view to place: a leaderboard on tablets, a banner elsewhere.
 */
public final class AdColonyBannerWrapper extends ViewBannerWrapper {
    public final AdColonyAdView adView;
    public final ScreenMetrics screenMetrics;

    public AdColonyBannerWrapper(AdColonyAdView adView, ScreenMetrics screenMetrics) {
        this.adView = adView;
        this.screenMetrics = screenMetrics;
    }

    @Override
    public View getRealBannerView() {
        return adView;
    }

    @Override
    public int getAdWidth() {
        return screenMetrics.dpToPx(screenMetrics.isTablet() ? 728 : 320);
    }

    @Override
    public int getAdHeight() {
        return screenMetrics.dpToPx(screenMetrics.isTablet() ? 90 : 50);
    }

    @Override
    public boolean destroyBanner(boolean instant) {
        // Gives whatever AdColonyAdView.destroy reports, whichever value instant has.
        return adView.destroy();
    }
}
