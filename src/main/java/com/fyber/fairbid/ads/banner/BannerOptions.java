package com.fyber.fairbid.ads.banner;

import android.view.Gravity;
import android.view.ViewGroup;

import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;

/**
 * The app's options for showing a banner: in the app's container, or over the activity at its
 * bottom (the default) or top; its size and refresh mode.
 */
public class BannerOptions {

    /** AUTO refreshes the banner on the config's interval; MANUAL only when the app asks. */
    public enum RefreshMode {
        /**
         * The mode picks the banner's refresh task when its view is made, so it cannot change for
         * a banner already shown.
         */
        AUTO,
        MANUAL
    }

    /**
     * Every option writes into these internal options; a later call overrides an earlier one.
     */
    private final InternalBannerOptions internalOptions = new InternalBannerOptions();

    /** Places the banner in the app's view group instead of over the activity. */
    public BannerOptions placeInContainer(ViewGroup container) {
        // Without a container the banner is shown over the activity.
        internalOptions.setContainer(container);
        return this;
    }

    public BannerOptions displayAtTop() {
        // Top and bottom overwrite each other; the last call decides.
        internalOptions.setPosition(Gravity.TOP);
        return this;
    }

    public BannerOptions displayAtBottom() {
        internalOptions.setPosition(Gravity.BOTTOM);
        return this;
    }

    /**
     * MANUAL banners refresh only through Banner.refresh.
     */
    public BannerOptions setRefreshMode(RefreshMode refreshMode) {
        internalOptions.setRefreshMode(refreshMode);
        return this;
    }

    public BannerOptions withSize(BannerSize bannerSize) {
        internalOptions.setBannerSize(bannerSize);
        return this;
    }

    /** Whether the banner's size adapts to its container's width. */
    public BannerOptions setAdaptive(boolean adaptive) {
        internalOptions.setAdaptive(adaptive);
        return this;
    }

    public InternalBannerOptions getInternalOptions() {
        return internalOptions;
    }
}
