package com.fyber.mediation;

import java.util.HashMap;
import java.util.Map;

/**
 * A request's parameters by key, with its extras and the info that names it. A copy shares the
 * info and copies the parameters, not the extras.
 */
public final class RequestParameters {
    private final RequestInfo requestInfo;
    private final HashMap<String, Object> params;
    private Map<String, Object> extras;

    public RequestParameters(String requestId, Map<String, Object> params) {
        this.requestInfo = new RequestInfo(requestId);
        // Copies the caller's map, so later changes to it don't reach this request. The values
        // themselves are shared.
        this.params = new HashMap<>(params);
    }

    /**
     * The copy shares the original's RequestInfo, so both report the same id, and it starts with
     * null extras.
     */
    public RequestParameters(RequestParameters other) {
        this.requestInfo = other.requestInfo;
        this.params = new HashMap<>(other.params);
    }

    public Object get(String key) {
        return params.get(key);
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public RequestInfo getRequestInfo() {
        return requestInfo;
    }

    public static final class RequestInfo {
        private final String id;

        RequestInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
