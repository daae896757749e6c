/*
 * Translates an AdLoadError into the RequestFailure category that mediation reports.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fmp.ads.errors.AdLoadError;

import kotlin.jvm.internal.Intrinsics;

public final class AdLoadErrorMappingKt {
    public static final RequestFailure toRequestFailure(AdLoadError adLoadError) {
        Intrinsics.checkNotNullParameter(adLoadError, "<this>");
        // Three different errors, FMP_NOT_READY_TO_LOAD_ADS, FAILED_TO_PARSE_AD_CONTENT and
        // RESPONSE_VALIDATION_FAILED, all collapse to INTERNAL, so the result cannot tell them
        // apart.
        switch (adLoadError) {
            case FAILED_TO_LOAD_AD:
                return RequestFailure.UNAVAILABLE;
            case UNSUPPORTED_AD_TYPE:
                return RequestFailure.CONFIGURATION_ERROR;
            case FMP_NOT_READY_TO_LOAD_ADS:
                return RequestFailure.INTERNAL;
            case FAILED_TO_PARSE_AD_CONTENT:
                return RequestFailure.INTERNAL;
            case RESPONSE_VALIDATION_FAILED:
                return RequestFailure.INTERNAL;
            // Any constant not listed above yields UNKNOWN rather than throwing.
            default:
                return RequestFailure.UNKNOWN;
        }
    }
}
