/*
 * Lists four ad network types as enum constants.
 */
package com.fyber.mediation;

public enum AdNetworkType {
    TRADITIONAL,
    MARKETPLACE,
    PROGRAMMATIC,
    NON_TRADITIONAL
}
