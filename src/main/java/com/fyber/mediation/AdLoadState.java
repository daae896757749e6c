/*
 * Enumerates fifteen ad load and request states, covering idle and in-progress, fill and no-fill,
 * timeouts, capping, skipping and error outcomes.
 */
package com.fyber.mediation;

public enum AdLoadState {

    IDLE,

    LOADING,

    LOAD_SUCCESS,

    LOAD_FAILURE,

    LOAD_TIMEOUT,

    NOT_REQUESTED,

    REQUESTING,

    FILL,

    NO_FILL,

    TIMEOUT,

    CAPPED,

    ADAPTER_ERROR,

    SKIPPED,

    UNKNOWN_ERROR,

    UNSUPPORTED_AD_TYPE

}
