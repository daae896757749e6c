package com.fyber.mediation;

/**
 * Whether ad transparency logs what it does, under the tag "Snoopy".
 */
public final class SnoopyLog {
    public static boolean enabled;

    private SnoopyLog() {
    }
}
