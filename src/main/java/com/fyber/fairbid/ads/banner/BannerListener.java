package com.fyber.fairbid.ads.banner;

/**
 * The app's listener for banner placements. Its callbacks come with the banners; here it is the
 * type of the banner slots of the listener registry.
 */
public interface BannerListener {
}
