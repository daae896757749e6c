/*
 * The outcome of an ad request: fill, no fill, error or timeout.
 */
package com.fyber.mediation;

public enum FillStatus {
    FILL,
    NO_FILL,
    ERROR,
    TIMEOUT
}
