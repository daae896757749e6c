// Stand-in for the offer wall library's string helpers (com.fyber.utils): empty checks and the
// trimming of ids.
package com.fyber.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static boolean isNullOrEmpty(String value) {
        return isEmpty(value);
    }

    public static boolean notNullNorEmpty(String value) {
        return !isEmpty(value);
    }

    /** The value without surrounding blanks; null stays null. */
    public static String normalize(String value) {
        return value == null ? null : value.trim();
    }
}
