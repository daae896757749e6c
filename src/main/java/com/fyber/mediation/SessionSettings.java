/*
 * Copies max_num_sessions and background_timeout from the session JSON into the value provider,
 * and stores nothing when the object is null.
 */
package com.fyber.mediation;

import org.json.JSONObject;

public final class SessionSettings extends ValueProvider {

    public SessionSettings(JSONObject sessionObject) {
        if (sessionObject != null) {
            put$fairbid_sdk_release("max_num_sessions", sessionObject.opt("max_num_sessions"));
            put$fairbid_sdk_release("background_timeout", sessionObject.opt("background_timeout"));
        }
    }
}
