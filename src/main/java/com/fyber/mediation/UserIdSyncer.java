/*
 * Posts the device's advertising id and the publisher's user id, as JSON, to a given URL in a
 * request run on the scheduler.
 */
package com.fyber.mediation;

import android.text.TextUtils;

import com.fyber.fairbid.http.connection.HttpClient;
import com.fyber.fairbid.http.requests.JsonPostBodyProvider;
import com.fyber.fairbid.user.UserInfo;

import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserIdSyncer {
    public static void sendUserIdentifiers(String str, ScheduledExecutorService scheduledExecutorService, DeviceIdSource scopeStore) {
        // A null or empty URL sends nothing.
        if (!TextUtils.isEmpty(str)) {
            // A null advertising id leaves str2 null, so device_id is left out of the body.
            DeviceIdSource.AdvertisingIdInfo identifier = scopeStore.getAdvertisingId(500L);
            String str2 = identifier != null ? identifier.id : null;
            String userId = UserInfo.getUserId();
            HttpClient.HttpConnectionBuilder createHttpConnectionBuilder = HttpClient.createHttpConnectionBuilder(str);
            JSONObject jSONObject = new JSONObject();
            try {
                if (!TextUtils.isEmpty(str2)) {
                    jSONObject.put("device_id", str2);
                }
                // The user id is left out when it equals the advertising id, so the same value is
                // not sent twice.
                if (userId != null && !userId.equals(str2)) {
                    jSONObject.put("publisher_supplied_user_id", userId);
                }
            } catch (JSONException unused) {
            }
            // The request is sent even when the body ends up with no fields.
            createHttpConnectionBuilder.withPostBodyProvider(new JsonPostBodyProvider(jSONObject)).build().trigger(scheduledExecutorService);
        }
    }
}
