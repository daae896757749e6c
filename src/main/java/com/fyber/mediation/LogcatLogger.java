/*
 * Routes the three LogSink levels to Android's Log.e, Log.w and Log.d with one shared tag.
 */
package com.fyber.mediation;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

/**
 * Writes messages to logcat under the "DT" tag.
 */
public final class LogcatLogger implements LogSink {

    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final LogcatLogger INSTANCE = new LogcatLogger();

    @Override
    public void error(final String message) {
        // A null message fails this check and throws before anything is logged.
        Intrinsics.checkNotNullParameter(message, "message");
        Log.e("DT", message);
    }

    @Override
    public void warn(final String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Log.w("DT", message);
    }

    @Override
    public void debug(final String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Log.d("DT", message);
    }
}
