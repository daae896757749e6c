/*
 * An empty final class with no fields or methods, usable only as a marker type.
 */
package com.fyber.mediation;

public final class EmptyConfig {
}
