package com.fyber.fairbid.sdk.placements;

import com.fyber.fairbid.common.lifecycle.EventStream;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The placements of the loaded config, and their changes for those who follow them.
 */
public interface IPlacementsHandler {

    /**
     * The placements of the loaded config, keyed by integer.
     */
    Map<Integer, Placement> getPlacements();

    /**
     * Adds a listener of the placement changes; once a config has loaded, the listener first hears
     * the current placements.
     */
    void addPlacementsListener(Executor executor, EventStream.EventListener<PlacementChangeEvent> listener);

    /** The placements after a change; allVariants when they are all of the config's placements. */
    final class PlacementChangeEvent {
        private final Map<Integer, Placement> placements;
        private final boolean allVariants;

        /**
         * The map is stored as passed, not copied, so later changes to it show through
         * getPlacements.
         */
        public PlacementChangeEvent(Map<Integer, Placement> placements, boolean allVariants) {
            this.placements = placements;
            this.allVariants = allVariants;
        }

        public Map<Integer, Placement> getPlacements() {
            return placements;
        }

        public boolean getAllVariants() {
            return allVariants;
        }
    }
}
