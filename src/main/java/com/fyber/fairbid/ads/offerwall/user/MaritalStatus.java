package com.fyber.fairbid.ads.offerwall.user;

/**
 * The user's marital status as the app gives it to the offer wall.
 */
public enum MaritalStatus {
    SINGLE,
    MARRIED,
    DIVORCED,
    ENGAGED,
    /**
     * Only these five statuses can be given to the offer wall.
     */
    RELATIONSHIP
}
