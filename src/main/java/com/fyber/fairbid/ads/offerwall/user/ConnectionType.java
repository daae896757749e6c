package com.fyber.fairbid.ads.offerwall.user;

/**
 * The user's connection as the app gives it to the offer wall.
 */
public enum ConnectionType {
    CELLULAR,
    /**
     * Only these two; no other kind of connection can be given.
     */
    WIFI
}
