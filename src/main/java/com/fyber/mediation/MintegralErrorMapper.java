package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;

/**
 * Maps a Mintegral error message to a request failure: the configuration errors by their code,
 * no fill and network errors by their text, anything else as internal.
 */
public final class MintegralErrorMapper {

    private MintegralErrorMapper() {
    }

    public static RequestFailure toRequestFailure(String error) {
        // Exact codes are matched first. A null error makes the switch throw NullPointerException.
        switch (error) {
            case "EXCEPTION_UNIT_NOT_FOUND":
            case "EXCEPTION_UNIT_BIDDING_TYPE_ERROR":
            case "EXCEPTION_FILTER_BY_PLACEMENTID_INCONSISTENT":
            case "EXCEPTION_APP_NOT_FOUND":
            case "EXCEPTION_UNIT_ADTYPE_ERROR":
            case "EXCEPTION_SIGN_ERROR":
            case "EXCEPTION_UNIT_NOT_FOUND_IN_APP":
                return RequestFailure.CONFIGURATION_ERROR;
            case "EXCEPTION_RETURN_EMPTY":
                return RequestFailure.NO_FILL;
            default:
                break;
        }
        // Next come case-sensitive phrases found anywhere in the message.
        if (error.contains("no ads available") || error.contains("no server ads available")
                || error.contains("no ads source") || error.contains("load no ad")) {
            return RequestFailure.NO_FILL;
        }
        // The I/O text may appear anywhere, but "network exception" must be the whole message, in
        // any case.
        if (error.contains("Network error,I/O exception") || error.equalsIgnoreCase("network exception")) {
            return RequestFailure.NETWORK_ERROR;
        }
        return RequestFailure.INTERNAL;
    }
}
