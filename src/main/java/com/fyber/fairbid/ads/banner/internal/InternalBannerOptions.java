package com.fyber.fairbid.ads.banner.internal;

import android.view.ViewGroup;

import com.fyber.fairbid.ads.banner.BannerOptions;
import com.fyber.fairbid.ads.banner.BannerSize;

/**
 * A banner request's options as the SDK reads them: size, refresh mode, where it goes (a gravity
 * such as Gravity.TOP or Gravity.BOTTOM, or the app's container) and whether its size adapts.
 */
public class InternalBannerOptions {
    private BannerSize bannerSize;
    private final BannerOptions.RefreshMode refreshMode;
    private final int position;
    private ViewGroup container;
    private boolean adaptive;

    /** A banner of the default size that refreshes on its own, set up with the setters below. */
    public InternalBannerOptions() {
        this(BannerSize.SMART, BannerOptions.RefreshMode.AUTO, 0, null, false);
    }

    public InternalBannerOptions(BannerSize bannerSize, BannerOptions.RefreshMode refreshMode, int position, ViewGroup container, boolean adaptive) {
        this.bannerSize = bannerSize;
        this.refreshMode = refreshMode;
        this.position = position;
        this.container = container;
        this.adaptive = adaptive;
    }

    public BannerSize getBannerSize() {
        return bannerSize;
    }

    public BannerOptions.RefreshMode getRefreshMode() {
        return refreshMode;
    }

    public int getPosition() {
        return position;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public boolean isAdaptive() {
        return adaptive;
    }

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setAdaptive(boolean adaptive) {
        this.adaptive = adaptive;
    }
}
