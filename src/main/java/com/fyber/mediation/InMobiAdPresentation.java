package com.fyber.mediation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fyber.fairbid.common.banner.BannerWrapper;
import com.inmobi.ads.InMobiBanner;

/**
 * An InMobi banner in its sized frame, as the view to place.
 */
public final class InMobiAdPresentation implements BannerWrapper {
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
    public int getAdWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getAdHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public boolean isViewAvailable() {
        return true;
    }

    @Override
    public boolean isUsingFullWidth() {
        return false;
    }

    @Override
    public void setSizeChangeListener(OnSizeChangeListener onSizeChangeListener) {
    }

    @Override
    public boolean destroyBanner(boolean instant) {
        banner.destroy();
        return true;
    }

    @Override
    public boolean canRefresh() {
        return true;
    }
}
