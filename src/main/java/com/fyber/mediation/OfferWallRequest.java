package com.fyber.mediation;

import java.util.HashMap;

/**
 * A request of the offer wall's pipeline as its interceptors see it: its id (made when missing),
 * its placement, and its parameters by key.
 */
public final class OfferWallRequest {
    public String requestId;
    public final String placementId;
    /**
     * Null until the first put; getParam treats that as having no parameters.
     */
    public HashMap<String, Object> extras;

    public OfferWallRequest(String requestId, String placementId) {
        this.requestId = requestId;
        this.placementId = placementId;
    }

    public Object getParam(String key) {
        return extras == null ? null : extras.get(key);
    }

    public void put(String key, Object value) {
        // The map is created only on the first put.
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
    }
}
