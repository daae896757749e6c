// Stand-in for the Pangle SDK: only what the mediation SDK's Pangle adapter calls. Loads answer on the
// main looper: a fill for a non-empty slot id, error 40006 (slot id invalid) for an empty one.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PAGSdk {
    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }

    private static Context appContext;

    public static String getSDKVersion() {
        return "5.5.0.0";
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        appContext = context.getApplicationContext();
        // Always succeeds and ignores the config; the Pangle SDK can call fail.
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    /** The app's context, once started; the stand-in's banner views are made with it. */
    public static Context getContext() {
        return appContext;
    }
}
