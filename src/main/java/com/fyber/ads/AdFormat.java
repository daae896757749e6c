package com.fyber.ads;

/**
 * The ad format a request of the offer wall's pipeline is for.
 */
public enum AdFormat {
    /**
     * The only format, so every request of that pipeline is for the offer wall.
     */
    OFFER_WALL
}
