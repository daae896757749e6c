package com.fyber.mediation;

/**
 * Whether the mediate answer's headers (or the device's log level) turned the SDK's debug mode on.
 */
public final class DebugMode {
    /**
     * volatile, so a change made on one thread is seen on the others without locking.
     */
    public static volatile boolean enabled;

    private DebugMode() {
    }
}
