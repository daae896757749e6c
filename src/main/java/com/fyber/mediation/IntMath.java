/*
 * Subtracts one from an int, for example 5 to 4; zero throws a NullPointerException.
 */
package com.fyber.mediation;

public final class IntMath {
    public static int decrement(int value) {
        if (value == 0) {
            throw null;
        }
        int decrement = value - 1;
        return decrement;
    }
}
