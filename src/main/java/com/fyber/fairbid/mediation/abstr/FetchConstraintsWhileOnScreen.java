package com.fyber.fairbid.mediation.abstr;

/**
 * What a network's ad on screen keeps the network from fetching: the same instance, the same
 * banner instance, any ad of the same type, anything, or nothing.
 */
public enum FetchConstraintsWhileOnScreen {
    /**
     * One value per network adapter. NONE lets the network fetch while its ad is on screen.
     */
    INSTANCE,
    BANNER_INSTANCE,
    ADTYPE,
    ALL,
    NONE
}
