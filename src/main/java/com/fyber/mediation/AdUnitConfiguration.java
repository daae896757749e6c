/*
 * Gives one shared INSTANCE of a ValueProvider that adds no members.
 */
package com.fyber.mediation;

public final class AdUnitConfiguration extends ValueProvider {
    public static final AdUnitConfiguration INSTANCE = new AdUnitConfiguration();
}
