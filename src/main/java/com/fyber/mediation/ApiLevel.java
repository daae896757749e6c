/*
 * Answers whether the running device's API level reaches a caller-given level.
 */
package com.fyber.mediation;

import android.os.Build;

/**
 * Compares the device's Android API level.
 */
public final class ApiLevel {
    private ApiLevel() {
    }

    public static boolean isAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    /**
     * Exactly the negation of isAtLeast for the same level.
     */
    public static boolean isBelow(int apiLevel) {
        return Build.VERSION.SDK_INT < apiLevel;
    }
}
