/*
 * An empty final class with no members or behavior.
 */
package com.fyber.mediation;

public final class CachedAdRegistry {
}
