package com.fyber.mediation;

/**
 * Whether ad transparency logs what it does (tag "Snoopy"); off unless a developer turns it on.
 */
public final class AdTransparencyLog {
    /**
     * Volatile, so turning it on from one thread is seen by all.
     */
    public static volatile boolean enabled;

    private AdTransparencyLog() {
    }
}
