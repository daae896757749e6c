package com.fyber.fairbid.ads.banner;

/**
 * A banner's size: SMART fits the screen's width, MREC is the 300x250 medium rectangle.
 */
public enum BannerSize {
    /**
     * Picked through BannerOptions.withSize.
     */
    SMART,
    MREC
}
