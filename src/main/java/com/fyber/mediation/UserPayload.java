/*
 * Builds a JSON object holding the current user id under user_id, writing JSONObject.NULL when no
 * id is set rather than leaving the key out.
 */
package com.fyber.mediation;

import com.fyber.fairbid.user.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserPayload {

    /**
     * Uses the US locale, and the static block below sets it to UTC, so formatted times do not
     * depend on the device's zone.
     */
    public static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public final JSONObject json = new JSONObject();

    public UserPayload() {
        try {
            final String userId = UserInfo.getUserId();
            if (userId != null) {
                json.put("user_id", userId);
            } else {
                json.put("user_id", JSONObject.NULL);
            }
        } catch (JSONException ignored) {
            // no-op
        }
    }
}
