package com.fyber.utils;

/**
 * Null-safe string checks.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** Null or of length 0. */
    public static boolean isEmpty(String value) {
        // Blanks count as content: " " is not empty. Pass the value through normalize first to
        // treat it as empty.
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /** The value without surrounding blanks; null stays null. */
    public static String normalize(String value) {
        return value == null ? null : value.trim();
    }
}
