/*
 * Declares an empty final class with no fields or methods.
 */
package com.fyber.mediation;

public final class MediationDefaults {
}
