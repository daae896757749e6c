package com.fyber.fairbid.ads.offerwall.user;

/**
 * The user's gender as the app gives it to the offer wall.
 */
public enum Gender {
    MALE,
    FEMALE,
    /**
     * OTHER covers any gender besides the two above.
     */
    OTHER
}
