/*
 * Builds a WaterfallInstanceData from the constructor arguments, then extends that object's
 * parameters with one source entry.
 */
package com.fyber.mediation;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A waterfall instance for analytics, as {@link WaterfallInstanceData}, with where it came from.
 */
public final class NetworkModelInfoWithSource implements AdParameterProvider {
    public final WaterfallInstanceData instanceData;
    public final String source;

    public NetworkModelInfoWithSource(int adUnitId, String networkName, String instanceId, Integer rank, Integer waterfallInstanceId, String source) {
        this.instanceData = new WaterfallInstanceData(adUnitId, networkName, instanceId, rank, waterfallInstanceId);
        this.source = source;
    }

    @Override
    public Map<String, ?> getParams() {
        // Copied into a new map, so adding source leaves the instance data's own map unchanged; an
        // existing source key would be replaced.
        Map<String, Object> params = new LinkedHashMap<>(instanceData.getParams());
        params.put("source", source);
        return params;
    }
}
