// Stand-in for the Chartboost SDK: only what the mediation SDK's Chartboost adapter calls. A cache
// answers on the main looper: a fill for a non-empty location, an internal error for an empty one.
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.callbacks.StartCallback;

public final class Chartboost {
    private Chartboost() {
    }

    public static String getSDKVersion() {
        return "9.4.0";
    }

    public static void startWithAppId(Context context, String appId, String appSignature, StartCallback callback) {
        // Always succeeds, ignoring both ids; Chartboost can report a StartError.
        new Handler(Looper.getMainLooper()).post(() -> callback.onStartCompleted(null));
    }
}
