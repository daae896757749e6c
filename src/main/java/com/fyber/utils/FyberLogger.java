package com.fyber.utils;

import android.util.Log;

/**
 * The log of the SDK's install and offer wall requests.
 */
public final class FyberLogger {
    private FyberLogger() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    /**
     * Only the debug level takes a throwable. android.util.Log prints its stack trace after the
     * message.
     */
    public static void d(String tag, String message, Throwable error) {
        Log.d(tag, message, error);
    }
}
