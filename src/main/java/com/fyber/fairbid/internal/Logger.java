package com.fyber.fairbid.internal;

import android.util.Log;

import java.util.Locale;
import java.util.function.Supplier;

/**
 * The SDK's log. Debug lines are written only while debug logging is on; info, warnings and
 * errors always.
 */
public final class Logger {
    public static final String TAG = "MediationSdk";

    /**
     * Volatile so switching it on one thread reaches logging on the others.
     */
    private static volatile boolean debugLogging = false;

    private Logger() {
    }

    public static void setDebugLogging(boolean enabled) {
        debugLogging = enabled;
    }

    public static void debug(String message) {
        if (debugLogging) {
            // String.valueOf writes a null message as "null", so a null still logs.
            Log.d(TAG, String.valueOf(message));
        }
    }

    /** The message is built only when debug logging is on. */
    public static void debug(Supplier<String> message) {
        if (debugLogging) {
            Log.d(TAG, String.valueOf(message.get()));
        }
    }

    /** With arguments the message is a format string. */
    public static void debug(String message, Object... args) {
        if (debugLogging) {
            // Without arguments the message is written as is, so a "%" in it is never read as a
            // format; Locale.ENGLISH keeps numbers alike on all devices, as 1.5 rather than 1,5.
            Log.d(TAG, args.length == 0 ? String.valueOf(message) : String.format(Locale.ENGLISH, message, args));
        }
    }

    /** A debug line from a format string and its arguments. */
    public static void format(String format, Object... args) {
        debug(format, args);
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }

    /** A throwable's stack trace, as a debug line. */
    public static void trace(Throwable throwable) {
        if (debugLogging) {
            // The stack trace is built only when debug logging is on.
            Log.d(TAG, Log.getStackTraceString(throwable));
        }
    }
}
