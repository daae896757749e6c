/*
 * Holds one eagerly created, shared Defaults instance; the class itself has no state.
 */
package com.fyber.mediation;

public final class Defaults {
    public static final Defaults instance = new Defaults();
}
