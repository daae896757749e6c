package com.fyber.fairbid.sdk.placements;

import com.fyber.fairbid.common.lifecycle.EventStream;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The placements of the loaded config, by id.
 */
public class PlacementsHandler implements IPlacementsHandler {
    private volatile Map<Integer, Placement> placements = Collections.emptyMap();
    private final EventStream<PlacementChangeEvent> changes = EventStream.create();
    private PlacementChangeEvent lastChange;

    /** Replaces the placements with those of a newly loaded config, and tells the listeners. */
    public void setPlacements(Map<Integer, Placement> placements) {
        this.placements = Collections.unmodifiableMap(new LinkedHashMap<>(placements));
        PlacementChangeEvent change = new PlacementChangeEvent(this.placements, true);
        synchronized (changes) {
            lastChange = change;
            changes.sendEvent(change);
        }
    }

    @Override
    public void addPlacementsListener(Executor executor, EventStream.EventListener<PlacementChangeEvent> listener) {
        PlacementChangeEvent current;
        synchronized (changes) {
            current = lastChange;
            changes.addListener(listener, executor);
        }
        if (current != null) {
            executor.execute(() -> listener.onEvent(current));
        }
    }

    @Override
    public Map<Integer, Placement> getPlacements() {
        return placements;
    }

    /** The placement with the id, or Placement.DUMMY_PLACEMENT when the config has none. */
    public Placement getPlacementForId(int placementId) {
        Placement placement = placements.get(placementId);
        return placement != null ? placement : Placement.DUMMY_PLACEMENT;
    }
}
