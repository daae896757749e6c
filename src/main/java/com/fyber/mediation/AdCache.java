/*
 * Keeps a raw map of entries, one shared failure response for unknown errors, and a string
 * fallback helper; each CacheEntry pairs a Calendar timestamp with a request listener.
 */
package com.fyber.mediation;

import com.fyber.currency.VirtualCurrencyFailureResponse;
import com.fyber.utils.StringUtils;

import java.util.Calendar;
import java.util.HashMap;

public final class AdCache {

    public final HashMap entries = new HashMap();

    public static final VirtualCurrencyFailureResponse unknownError = new VirtualCurrencyFailureResponse(VirtualCurrencyFailureResponse.ErrorType.ERROR_OTHER, "", "Unknown error");

    public static String valueOrDefault(String value, String fallback) {
        // When StringUtils.isNotEmpty rejects value, the fallback is returned; otherwise value
        // itself.
        return !StringUtils.isNotEmpty(value) ? fallback : value;
    }

    /**
     * An inner, non-static class, so each CacheEntry needs an enclosing AdCache instance.
     */
    public final class CacheEntry {

        public Calendar timestamp;

        public VirtualCurrencyRequest.RequestListener metadata;
    }
}
