package com.velvovik.adapters.dtexchange;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.velvovik.mediation.MediationAgent;

/**
 * Translates the exchange SDK's load errors and impressions into the agent's events.
 */
final class DTExchangeEvents {

    private DTExchangeEvents() {
    }

    /** An impression is paid at the agent's price. */
    static void reportRevenuePaid(@NonNull MediationAgent agent, @NonNull ImpressionData data) {
        // The impression data is not read; only the event is passed on.
        agent.onAdRevenuePaid();
    }

    /** No fill and a bad spot id are load errors 3 and 6; anything else is an internal error. */
    static void reportLoadError(@NonNull MediationAgent agent, @Nullable InneractiveErrorCode code) {
        int error;
        if (code == InneractiveErrorCode.NO_FILL) {
            error = 3;
        } else if (code == InneractiveErrorCode.INVALID_INPUT) {
            error = 6;
        } else {
            error = 0;
        }
        // The code's name becomes the message. A null code is sent as "null" with error 0.
        agent.onAdFailedToLoad(String.valueOf(code), error, -1);
    }
}
