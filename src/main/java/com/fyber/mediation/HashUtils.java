/*
 * Adds an offset to a string's hash and multiplies by multiplier; int overflow wraps, and a null
 * value throws.
 */
package com.fyber.mediation;

public final class HashUtils {
    public static int combineHash(String value, int offset, int multiplier) {
        return (value.hashCode() + offset) * multiplier;
    }
}
