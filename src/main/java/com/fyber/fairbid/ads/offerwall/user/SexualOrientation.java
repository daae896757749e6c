package com.fyber.fairbid.ads.offerwall.user;

/**
 * The user's sexual orientation as the app gives it to the offer wall.
 */
public enum SexualOrientation {
    HETEROSEXUAL,
    BISEXUAL,
    HOMOSEXUAL,
    /**
     * OTHER covers any orientation besides the three above.
     */
    OTHER
}
