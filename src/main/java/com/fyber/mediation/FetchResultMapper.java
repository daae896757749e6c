/*
 * Maps a fetch result to a waterfall auction network status. Success gives FILL, and a failure's
 * RequestFailure selects one of the other statuses. A null return means no status could be
 * derived.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchResult;

import kotlin.jvm.internal.Intrinsics;

public final class FetchResultMapper {
    public static final WaterfallAuction.NetworkStatus toFetchStatus(FetchResult fetchResult) {
        Intrinsics.checkNotNullParameter(fetchResult, "<this>");
        WaterfallAuction.NetworkStatus networkStatus = WaterfallAuction.NetworkStatus.FILL;
        if (fetchResult.isSuccess()) {
            return networkStatus;
        }
        FetchFailure fetchFailure = fetchResult.getFetchFailure();
        // A failed result with no FetchFailure, or a FetchFailure with no error type, returns null
        // rather than a status.
        RequestFailure errorType = fetchFailure != null ? fetchFailure.getErrorType() : null;
        if (errorType == null) {
            return null;
        }
        // Eight failure kinds collapse into ADAPTER_ERROR, and the rest map one-to-one to the
        // status of the same name; for example NETWORK_ERROR gives ADAPTER_ERROR, while TIMEOUT
        // gives TIMEOUT.
        switch (errorType) {
            case UNKNOWN:
            case INTERNAL:
            case BAD_CREDENTIALS:
            case REMOTE_ERROR:
            case CONFIGURATION_ERROR:
            case NETWORK_ERROR:
            case UNAVAILABLE:
            case ADAPTER_NOT_STARTED:
                return WaterfallAuction.NetworkStatus.ADAPTER_ERROR;
            case NO_FILL:
                return WaterfallAuction.NetworkStatus.NO_FILL;
            case UNSUPPORTED_AD_TYPE:
                return WaterfallAuction.NetworkStatus.UNSUPPORTED_AD_TYPE;
            case TIMEOUT:
                return WaterfallAuction.NetworkStatus.TIMEOUT;
            case CAPPED:
                return WaterfallAuction.NetworkStatus.CAPPED;
            case SKIPPED:
                return WaterfallAuction.NetworkStatus.SKIPPED;
        }
        // Reached only by an error type that has no case above.
        return null;
    }
}
