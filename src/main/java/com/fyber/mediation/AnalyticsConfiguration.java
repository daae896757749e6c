/*
 * A ValueProvider subtype that adds no members of its own.
 */
package com.fyber.mediation;

public final class AnalyticsConfiguration extends ValueProvider {
}
