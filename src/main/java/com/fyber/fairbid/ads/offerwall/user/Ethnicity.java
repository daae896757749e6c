package com.fyber.fairbid.ads.offerwall.user;

/**
 * The user's ethnicity as the app gives it to the offer wall.
 */
public enum Ethnicity {
    ASIAN,
    BLACK,
    HISPANIC,
    WHITE,
    /**
     * OTHER covers anything the four values above do not.
     */
    OTHER
}
