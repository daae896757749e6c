/*
 * An ad event for an offer wall placement whose getParams reports ad_request_id and placement_id,
 * plus a fixed placement_type of OFW.
 */
package com.fyber.mediation;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

public final class PlacementParams implements AdEvent {
    public final String adRequestId;
    public final String placementId;

    public PlacementParams(String adRequestId, String placementId) {
        this.adRequestId = adRequestId;
        this.placementId = placementId;
    }

    @Override
    public final Map<String, ?> getParams() {
        // A new map is built on each call.
        return MapsKt.mapOf(TuplesKt.to("ad_request_id", adRequestId), TuplesKt.to("placement_id", placementId), TuplesKt.to("placement_type", "OFW"));
    }
}
