package com.fyber.fairbid.sdk.placements;

import com.fyber.fairbid.internal.Constants;
import com.fyber.mediation.AdUnitCap;
import com.fyber.mediation.ImpressionsStore;
import com.fyber.mediation.MediationSettings;

import java.util.Collections;
import java.util.List;

/**
 * A placement of the config: its id, name and ad type, its ad units (the first is the one
 * requests use), its caps and which fallbacks it allows.
 */
public class Placement {
    /** Stands for a placement id that the config does not name. */
    public static final Placement DUMMY_PLACEMENT = new Placement(0, "", Constants.AdType.UNKNOWN,
            Collections.emptyList(), Collections.emptyList(), false, false, false);

    private final int id;
    private final String name;
    private final Constants.AdType adType;
    private final List<MediationSettings> adUnits;
    private final List<AdUnitCap> caps;
    private final boolean mrec;
    private final boolean exchangeFallback;
    private final boolean mediationFallback;

    /**
     * The lists are stored as passed. getAdUnits returns that same list.
     */
    public Placement(int id, String name, Constants.AdType adType, List<MediationSettings> adUnits, List<AdUnitCap> caps,
                     boolean mrec, boolean exchangeFallback, boolean mediationFallback) {
        this.id = id;
        this.name = name;
        this.adType = adType;
        this.adUnits = adUnits;
        this.caps = caps;
        this.mrec = mrec;
        this.exchangeFallback = exchangeFallback;
        this.mediationFallback = mediationFallback;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Constants.AdType getAdType() {
        return adType;
    }

    public List<MediationSettings> getAdUnits() {
        return adUnits;
    }

    /** The ad unit that requests use: the first one, or MediationSettings.DEFAULT when there is none. */
    public MediationSettings getDefaultAdUnit() {
        // For example, with no ad units the result is MediationSettings.DEFAULT, and with units
        // [a, b] it is a.
        return adUnits.isEmpty() ? MediationSettings.DEFAULT : adUnits.get(0);
    }

    /** Whether one of the placement's caps is reached by its stored impressions. */
    public boolean isCapped(ImpressionsStore cappingRules) {
        // Reaching any single cap is enough. An empty cap list never caps.
        for (AdUnitCap cap : caps) {
            // Impressions are counted by the "placement_id" column against this placement's id.
            if (cap.isCapped("placement_id", id, cappingRules)) {
                return true;
            }
        }
        return false;
    }

    /** A banner placement of the 300x250 size. */
    public boolean isMrec() {
        return mrec;
    }

    public boolean canFallbackToExchange() {
        return exchangeFallback;
    }

    public boolean canFallbackToMediation() {
        return mediationFallback;
    }

    @Override
    public String toString() {
        // Ad units, caps and fallback flags are left out of the text.
        return "Placement{id=" + id + ", name='" + name + "', adType=" + adType + "}";
    }
}
