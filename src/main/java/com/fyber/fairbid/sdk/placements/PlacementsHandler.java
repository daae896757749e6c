package com.fyber.fairbid.sdk.placements;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The placements of the loaded config, by id.
 */
public class PlacementsHandler {
    private volatile Map<Integer, Placement> placements = Collections.emptyMap();

    /** Replaces the placements with those of a newly loaded config. */
    public void setPlacements(Map<Integer, Placement> placements) {
        this.placements = Collections.unmodifiableMap(new LinkedHashMap<>(placements));
    }

    public Map<Integer, Placement> getPlacements() {
        return placements;
    }

    /** The placement with the id, or Placement.DUMMY_PLACEMENT when the config has none. */
    public Placement getPlacementForId(int placementId) {
        Placement placement = placements.get(placementId);
        return placement != null ? placement : Placement.DUMMY_PLACEMENT;
    }
}
