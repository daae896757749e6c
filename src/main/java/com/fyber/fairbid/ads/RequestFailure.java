package com.fyber.fairbid.ads;

/**
 * Why a request or a fetch did not give an ad.
 */
public enum RequestFailure {
    /**
     * Also the kind of failure a BannerError carries.
     */
    NO_FILL,
    UNKNOWN,
    TIMEOUT,
    CANCELED,
    NOT_YET_REQUESTED,
    UNSUPPORTED_AD_TYPE,
    ADAPTER_NOT_STARTED,
    UNAVAILABLE,
    SKIPPED,
    CAPPED,
    INTERNAL,
    NETWORK_ERROR,
    CONFIGURATION_ERROR,
    BAD_CREDENTIALS,
    REMOTE_ERROR
}
