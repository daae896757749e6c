package com.fyber.mediation;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The placement part of an event: the placement's id and type (as AdTypeMapper numbers them), and
 * what the sender knows of the request: placement name, ad unit, request and variant ids.
 */
public final class PlacementEventData implements AdEvent {
    public final String placementName;
    public final Integer adUnitId;
    public final int placementType;
    public final int placementId;
    public final String requestId;
    public final Integer variantId;
    /**
     * Neither final nor set by the constructor, so it stays false until set, and it is always
     * sent.
     */
    public boolean isFallback;

    public PlacementEventData(String placementName, Integer adUnitId, int placementType, int placementId,
                              String requestId, Integer variantId) {
        this.placementName = placementName;
        this.adUnitId = adUnitId;
        this.placementType = placementType;
        this.placementId = placementId;
        this.requestId = requestId;
        this.variantId = variantId;
    }

    @Override
    public Map<String, ?> getParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        // The id and type are always sent, while the optional fields are sent only when set.
        params.put("placement_id", placementId);
        params.put("placement_type", placementType);
        // Null fields are left out rather than sent as null.
        putIfSet(params, "placement_name", placementName);
        putIfSet(params, "ad_unit_id", adUnitId);
        putIfSet(params, "request_id", requestId);
        putIfSet(params, "variant_id", variantId);
        params.put("is_fallback", isFallback);
        return params;
    }

    private static void putIfSet(Map<String, Object> params, String key, Object value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
