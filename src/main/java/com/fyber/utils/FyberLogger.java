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
}
