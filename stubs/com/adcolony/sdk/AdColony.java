// Stand-in for the AdColony SDK: only what the mediation SDK's AdColony adapter calls. A banner
// request answers on the main looper: filled for a non-empty zone id, not filled for an empty one;
// a filled banner reports its clicks.
package com.adcolony.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AdColony {
    public static final String SDK_VERSION = "4.8.0";
    private static Context context;

    private AdColony() {
    }

    /** An empty app id fails. */
    public static boolean configure(Application application, String appId) {
        context = application;
        return appId != null && !appId.isEmpty();
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size, AdColonyAdOptions options) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (zoneId.isEmpty()) {
                listener.onRequestNotFilled(new AdColonyZone());
            } else {
                listener.onRequestFilled(new AdColonyAdView(context, listener));
            }
        });
        return true;
    }
}
