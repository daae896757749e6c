package com.fyber.fairbid.internal;

import com.fyber.fairbid.sdk.placements.Placement;

import kotlin.jvm.functions.Function1;

/**
 * Gives the placement of an id (Placement.DUMMY_PLACEMENT when the config has none).
 */
public interface PlacementRetriever extends Function1<Integer, Placement> {
}
