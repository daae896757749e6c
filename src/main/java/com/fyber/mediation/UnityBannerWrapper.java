/*
 * Wraps a Unity Ads BannerView so the SDK can place it. The width and height are the view's own
 * size, converted from dp to pixels through ScreenMetrics.
 */
package com.fyber.mediation;

import android.view.View;

import com.unity3d.services.banners.BannerView;

/**
 * A Unity Ads banner view as the SDK places it, at the banner's size in pixels.
 */
public final class UnityBannerWrapper extends ViewBannerWrapper {
    public final BannerView bannerView;
    public final ScreenMetrics screenUtils;

    public UnityBannerWrapper(BannerView bannerView, ScreenMetrics screenUtils) {
        this.bannerView = bannerView;
        this.screenUtils = screenUtils;
    }

    @Override
    public View getRealBannerView() {
        return bannerView;
    }

    @Override
    public int getAdWidth() {
        // The size is read on each call, so a change in the view's size shows up on the next call.
        return screenUtils.dpToPx(bannerView.getSize().getWidth());
    }

    @Override
    public int getAdHeight() {
        return screenUtils.dpToPx(bannerView.getSize().getHeight());
    }

    @Override
    public boolean destroyBanner(boolean instant) {
        // The view is destroyed at once whatever instant says, and true is always returned.
        bannerView.destroy();
        return true;
    }
}
