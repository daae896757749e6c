package com.fyber.fairbid.internal;

import com.fyber.fairbid.ads.PlacementType;

/**
 * Values shared across the SDK.
 */
public final class Constants {

    private Constants() {
    }

    /**
     * The ad formats; UNKNOWN is none of them.
     */
    public enum AdType {
        INTERSTITIAL(PlacementType.INTERSTITIAL),
        REWARDED(PlacementType.REWARDED),
        BANNER(PlacementType.BANNER),
        /**
         * UNKNOWN carries no placement type, so getPlacementType returns null for it and callers
         * must check.
         */
        UNKNOWN(null);

        private final PlacementType placementType;

        AdType(PlacementType placementType) {
            this.placementType = placementType;
        }

        public PlacementType getPlacementType() {
            return placementType;
        }
    }
}
