package com.fyber.mediation;

import com.fyber.fairbid.internal.Constants;

import java.util.List;

/**
 * A placement as the Test Suite lists it: its name, id and ad type, and its ad units with their
 * network instances (built by PlacementsManager from the config's placements).
 */
public final class TestSuitePlacement {
    public final String name;
    public final int id;
    public final Constants.AdType adType;
    public final List<AdUnit> adUnits;
    public final boolean isMrec;
    /** The id as the public API and the listeners name the placement. */
    public final String placementId;

    public TestSuitePlacement(String name, int id, Constants.AdType adType, List<AdUnit> adUnits, boolean isMrec) {
        this.name = name;
        this.id = id;
        this.adType = adType;
        this.adUnits = adUnits;
        this.isMrec = isMrec;
        // The id as decimal text, e.g. id 42 gives "42". It is set once from the final id, so the
        // two never differ.
        this.placementId = String.valueOf(id);
    }

    /** The id as the details screen shows it. */
    public String getDisplayId() {
        return placementId;
    }

    @Override
    public String toString() {
        // Logs only the number of units, e.g. "adUnits=3", not the units or their networks.
        return "TestSuitePlacement(name=" + name + ", id=" + id + ", adType=" + adType + ", adUnits=" + adUnits.size() + ")";
    }
}
