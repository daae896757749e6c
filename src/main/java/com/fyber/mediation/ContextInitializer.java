package com.fyber.mediation;

import android.content.Context;

/**
 * Keeps the application context for the install report, which runs on a thread of its own.
 */
public final class ContextInitializer {
    public static volatile Context applicationContext;

    private ContextInitializer() {
    }

    public static void init(Context context) {
        // The application context is kept rather than the one given, and the given one is used
        // only when it has none.
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
