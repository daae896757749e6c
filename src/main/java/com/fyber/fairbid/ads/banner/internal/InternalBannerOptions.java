package com.fyber.fairbid.ads.banner.internal;

import android.view.Gravity;
import android.view.ViewGroup;

import com.fyber.fairbid.ads.banner.BannerOptions;
import com.fyber.fairbid.ads.banner.BannerSize;

/**
 * A banner request's options as the SDK reads them: size, refresh mode, where it goes (a gravity
 * such as Gravity.TOP or Gravity.BOTTOM, or the app's container) and whether its size adapts.
 * A banner at the bottom, SMART, refreshed automatically, is the default.
 */
public class InternalBannerOptions {
    private BannerSize bannerSize = BannerSize.SMART;
    private BannerOptions.RefreshMode refreshMode = BannerOptions.RefreshMode.AUTO;
    private int position = Gravity.BOTTOM;
    private ViewGroup container;
    /**
     * False unless set through the constructor or setAdaptive.
     */
    private boolean adaptive;

    /** A banner of the default size that refreshes on its own, set up with the setters below. */
    public InternalBannerOptions() {
        // The defaults above: a smart banner at the bottom that refreshes on its own.
    }

    /**
     * Takes every value as given, with none of the defaults above, so a null size or refresh mode
     * stays null here.
     */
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

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public BannerOptions.RefreshMode getRefreshMode() {
        return refreshMode;
    }

    public void setRefreshMode(BannerOptions.RefreshMode refreshMode) {
        this.refreshMode = refreshMode;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public boolean isAdaptive() {
        return adaptive;
    }

    public void setAdaptive(boolean adaptive) {
        this.adaptive = adaptive;
    }

    /** Whether a banner with these options can move to the other's place instead of being rebuilt. */
    public boolean equalsExceptPositionOrContainer(InternalBannerOptions other) {
        // A null other gives false. Size and refresh mode are compared with ==, and position and
        // container are not compared at all.
        return other != null && bannerSize == other.bannerSize && refreshMode == other.refreshMode
                && adaptive == other.adaptive;
    }

}
