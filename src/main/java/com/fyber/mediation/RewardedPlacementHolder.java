/*
 * Singleton HyprMX rewarded-placement listener; its static block reads
 * InMemoryAdRegistry.INSTANCE, which initializes that class along with this one.
 */
package com.fyber.mediation;

import com.hyprmx.android.sdk.placement.RewardedPlacementListener;

public final class RewardedPlacementHolder implements RewardedPlacementListener {
    public static final RewardedPlacementHolder INSTANCE = new RewardedPlacementHolder();

    static {
        InMemoryAdRegistry inMemoryAdRegistry = InMemoryAdRegistry.INSTANCE;
    }
}
