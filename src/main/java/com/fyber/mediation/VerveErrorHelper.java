package com.fyber.mediation;

/**
 * Empty type; it is passed to the Verve listener only as a non-null dependency.
 */
public final class VerveErrorHelper {
}
