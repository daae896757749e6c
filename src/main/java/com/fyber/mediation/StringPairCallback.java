/*
 * A callback interface that takes two strings in one call and returns nothing.
 */
package com.fyber.mediation;

public interface StringPairCallback {
    void accept(String first, String second);
}
