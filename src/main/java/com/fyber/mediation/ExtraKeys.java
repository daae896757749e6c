/*
 * Holds what the InMobi ads share: a fixed one-entry map of extras, and the translation of an
 * InMobi request status into the SDK's FetchFailure, which keeps the status message unchanged.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.inmobi.ads.InMobiAdRequestStatus;

import java.util.Collections;
import java.util.Map;

/**
 * What the InMobi ads share: the extras every request carries, and the fetch failure of a failed
 * request.
 */
public final class ExtraKeys {
    /** Names the mediation that makes the request. */
    public static final Map<String, String> DEFAULT_EXTRAS = Collections.singletonMap("tp", "c_mediation");

    private ExtraKeys() {
    }

    /**
     * Four InMobi status codes map to a matching failure; for example, a REQUEST_TIMED_OUT status
     * becomes a FetchFailure of TIMEOUT with that status's message.
     */
    public static FetchFailure toFetchFailure(InMobiAdRequestStatus status) {
        RequestFailure requestFailure;
        switch (status.getStatusCode()) {
            case NO_FILL:
                requestFailure = RequestFailure.NO_FILL;
                break;
            case NETWORK_UNREACHABLE:
                requestFailure = RequestFailure.NETWORK_ERROR;
                break;
            case REQUEST_INVALID:
                requestFailure = RequestFailure.CONFIGURATION_ERROR;
                break;
            case REQUEST_TIMED_OUT:
                requestFailure = RequestFailure.TIMEOUT;
                break;
            // Any other status code lands here, so every status still yields a failure.
            default:
                requestFailure = RequestFailure.UNKNOWN;
                break;
        }
        return new FetchFailure(requestFailure, status.getMessage());
    }
}
