package com.fyber.fairbid.ads.banner;

/**
 * The app's options for showing a banner.
 */
public class BannerOptions {

    /** AUTO refreshes the banner on the config's interval; MANUAL only when the app asks. */
    public enum RefreshMode {
        AUTO,
        MANUAL
    }
}
