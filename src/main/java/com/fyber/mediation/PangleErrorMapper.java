package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.FetchFailure;

/**
 * Maps a Pangle load error code to a fetch failure: 20001 is no fill, the 4xxxx codes are errors
 * of the request's settings.
 */
public final class PangleErrorMapper {

    private PangleErrorMapper() {
    }

    public static FetchFailure fromErrorCode(int errorCode) {
        if (errorCode == 20001) {
            return FetchFailure.NO_FILL;
        }
        // Covers 40000 through 49999: 40001 is a configuration error, while 50000 falls through to
        // unknown.
        if (errorCode >= 40000 && errorCode < 50000) {
            return new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "Pangle request error " + errorCode);
        }
        // Any other code is unknown and is kept in the message.
        return new FetchFailure(RequestFailure.UNKNOWN, "Pangle error " + errorCode);
    }
}
