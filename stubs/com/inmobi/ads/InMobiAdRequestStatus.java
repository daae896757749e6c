// Stand-in for the InMobi SDK: only what the mediation SDK's InMobi adapter calls. A load of markup
// answers on the main looper: a fill for a non-zero placement, no fill for placement 0; a shown ad
// plays displayed, impression, clicked, (rewards unlocked when the markup says "rewarded",) dismissed.
package com.inmobi.ads;

public final class InMobiAdRequestStatus {

    public enum StatusCode {
        NO_FILL,
        NETWORK_UNREACHABLE,
        REQUEST_INVALID,
        REQUEST_TIMED_OUT,
        INTERNAL_ERROR
    }

    private final StatusCode statusCode;

    public InMobiAdRequestStatus(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return "Ad request failed: " + statusCode;
    }
}
