package com.fyber.fairbid.ads;

/**
 * The kind of placement an impression was shown on, as the public impression data reports it.
 */
public enum PlacementType {
    /**
     * One kind for each ad API: Interstitial, Rewarded and Banner.
     */
    INTERSTITIAL,
    REWARDED,
    BANNER
}
