// Stand-in for the exchange SDK's current session data (com.fyber.inneractive.sdk.cache.session):
// the session of each kind.
package com.fyber.inneractive.sdk.cache.session;

import com.fyber.inneractive.sdk.cache.session.enums.SessionType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumMap;
import java.util.Map;

public class SessionData {
    public final Map<SessionType, Session> sessions = new EnumMap<>(SessionType.class);

    public JSONObject getCurrentSession() {
        JSONObject json = new JSONObject();
        for (Map.Entry<SessionType, Session> entry : sessions.entrySet()) {
            try {
                json.put(entry.getKey().name(), entry.getValue().toJson(true, true));
            } catch (JSONException ignored) {
            }
        }
        return json;
    }
}
