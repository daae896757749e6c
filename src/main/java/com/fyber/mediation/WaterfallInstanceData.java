/*
 * Carries the identifiers of one waterfall instance and exposes them as request parameters.
 */
package com.fyber.mediation;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class WaterfallInstanceData implements AdParameterProvider {
    public final int adUnitId;
    public final String networkName;

    public final String instanceId;
    public final Integer rank;
    public final Integer waterfallInstanceId;

    public WaterfallInstanceData(int adUnitId, String networkName, String instanceId, Integer rank, Integer waterfallInstanceId) {
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.instanceId = instanceId;
        this.rank = rank;
        this.waterfallInstanceId = waterfallInstanceId;
    }

    @Override
    public final Map<String, ?> getParams() {
        // All five keys are always present. rank and waterfall_instance_id map to null when their
        // fields are null, and ad_unit_id is boxed from the int.
        return MapsKt.mapOf(TuplesKt.to("instance_id", this.instanceId), TuplesKt.to("network_name", this.networkName), TuplesKt.to("ad_unit_id", Integer.valueOf(this.adUnitId)), TuplesKt.to("waterfall_instance_id", this.waterfallInstanceId), TuplesKt.to("rank", this.rank));
    }
}
