package com.fyber.fairbid.internal;

/**
 * The framework the app is made with (such as "unity3d"), its version and the version of the
 * SDK's plugin for it; null for a native app.
 */
public final class Framework {
    /**
     * Volatile so values set on one thread are seen by the SDK's other threads.
     */
    public static volatile String framework;
    public static volatile String frameworkVersion;
    public static volatile String pluginVersion;

    private Framework() {
    }
}
