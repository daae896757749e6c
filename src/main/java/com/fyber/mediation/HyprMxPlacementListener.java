package com.fyber.mediation;

import com.hyprmx.android.sdk.placement.PlacementListener;

/**
 * Shared stateless listener instance for HyprMX placements.
 */
public final class HyprMxPlacementListener implements PlacementListener {
    public static final HyprMxPlacementListener instance = new HyprMxPlacementListener();

    static {
        // Ensures AdapterRegistry is initialized together with this class
        AdapterRegistry registry = AdapterRegistry.INSTANCE;
    }
}
