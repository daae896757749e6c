package com.fyber.mediation;

import java.util.Map;

import kotlin.i0.j0;
import kotlin.t;

public final class PlacementParams implements HeaderProvider {
    public final String adRequestId;
    public final String placementId;

    public PlacementParams(String adRequestId, String placementId) {
        this.adRequestId = adRequestId;
        this.placementId = placementId;
    }

    @Override
    public final Map<String, ?> getParams() {
        // placement_type is always "OFW"; the ids pass through unchanged, even when null.
        return j0.k(t.a("ad_request_id", adRequestId), t.a("placement_id", placementId), t.a("placement_type", "OFW"));
    }
}
