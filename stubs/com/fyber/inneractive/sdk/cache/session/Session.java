// Stand-in for one ad session of the exchange SDK (com.fyber.inneractive.sdk.cache.session): how
// many ads it showed and when it started.
package com.fyber.inneractive.sdk.cache.session;

import org.json.JSONException;
import org.json.JSONObject;

public class Session {
    public int count;
    public final long startTime;

    public Session(long startTime) {
        this.startTime = startTime;
    }

    public JSONObject toJson(boolean withCount, boolean withStartTime) {
        JSONObject json = new JSONObject();
        try {
            if (withCount) json.put("count", count);
            if (withStartTime) json.put("start", startTime);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
