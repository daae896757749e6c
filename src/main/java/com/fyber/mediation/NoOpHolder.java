/*
 * An empty final class with no fields or methods, so it holds no state.
 */
package com.fyber.mediation;

public final class NoOpHolder {}
