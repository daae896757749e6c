/*
 * Exposes one integer ad unit id as a request parameter map.
 */
package com.fyber.mediation;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class AdUnitParameters implements AdParameterProvider {
    public final int adUnitId;

    public AdUnitParameters(int i) {
        this.adUnitId = i;
    }

    @Override
    public final Map<String, ?> getParams() {
        // Builds a new one-entry map on each call, so id 7 gives {ad_unit_id=7}, with the value
        // boxed as an Integer.
        return MapsKt.mapOf(TuplesKt.to("ad_unit_id", Integer.valueOf(this.adUnitId)));
    }
}
