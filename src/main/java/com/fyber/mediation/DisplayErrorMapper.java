/*
 * Translates Chartboost error codes into mediation types. Show errors become DisplayResult.Error
 * values that pair an error type with a RequestFailure. Cache errors become a FetchFailure wrapped
 * in FetchFailureHolder. Both mappers are static and keep no state, and codes they do not list
 * fall through to an UNKNOWN failure.
 */
package com.fyber.mediation;

import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.ShowError;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;

import kotlin.jvm.internal.Intrinsics;

public final class DisplayErrorMapper {
    /**
     * Every listed code maps to INTERNAL_ERROR except two: NO_CACHED_AD gives AD_EXPIRED with
     * NO_FILL, and AD_ALREADY_VISIBLE gives AD_REUSED with INTERNAL.
     */
    public static DisplayResult.Error mapShowError(ShowError showError) {
        String str;
        // A null showError throws here, before the exception or code is read.
        Intrinsics.checkNotNullParameter(showError, "<this>");
        Throwable exception = showError.getException();
        // A missing exception or a null message both give an empty string, so the Error message is
        // never null for listed codes.
        if (exception == null || (str = exception.getMessage()) == null) {
            str = "";
        }
        switch (showError.getCode()) {
            case INTERNAL:
                return new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, str, RequestFailure.INTERNAL);
            case SESSION_NOT_STARTED:
                return new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, str, RequestFailure.INTERNAL);
            case INTERNET_UNAVAILABLE:
                return new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, str, RequestFailure.NETWORK_ERROR);
            case PRESENTATION_FAILURE:
                return new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, str, RequestFailure.INTERNAL);
            case NO_CACHED_AD:
                return new DisplayResult.Error(DisplayResult.ErrorType.AD_EXPIRED, str, RequestFailure.NO_FILL);
            case BANNER_DISABLED:
                return new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, str, RequestFailure.CONFIGURATION_ERROR);
            case BANNER_VIEW_IS_DETACHED:
                return new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, str, RequestFailure.INTERNAL);
            case AD_ALREADY_VISIBLE:
                return new DisplayResult.Error(DisplayResult.ErrorType.AD_REUSED, str, RequestFailure.INTERNAL);
            // The default branch drops the extracted message and uses a fixed text instead.
            default:
                return new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, "Unknown error", RequestFailure.UNKNOWN);
        }
    }

    /**
     * Unlike mapShowError, this accepts null and treats it like a missing code. Listed codes use
     * cacheError.toString() as the failure message.
     */
    public static FetchFailureHolder mapCacheError(CacheError cacheError) {
        // A null error or a null code returns UNKNOWN before the switch, because switching on a
        // null enum would throw NullPointerException.
        CacheError.Code code = cacheError == null ? null : cacheError.getCode();
        if (code == null) {
            return new FetchFailureHolder(new FetchFailure(RequestFailure.UNKNOWN, "Unknown failure"));
        }
        switch (code) {
            case INTERNAL:
                return new FetchFailureHolder(new FetchFailure(RequestFailure.INTERNAL, cacheError.toString()));
            case INTERNET_UNAVAILABLE:
                return new FetchFailureHolder(new FetchFailure(RequestFailure.NETWORK_ERROR, cacheError.toString()));
            case NETWORK_FAILURE:
                return new FetchFailureHolder(new FetchFailure(RequestFailure.NETWORK_ERROR, cacheError.toString()));
            case NO_AD_FOUND:
                return new FetchFailureHolder(new FetchFailure(RequestFailure.NO_FILL, cacheError.toString()));
            case SESSION_NOT_STARTED:
                // Here SESSION_NOT_STARTED counts as a configuration error, while mapShowError
                // maps the same code to INTERNAL.
                return new FetchFailureHolder(new FetchFailure(RequestFailure.CONFIGURATION_ERROR, cacheError.toString()));
            case SERVER_ERROR:
                return new FetchFailureHolder(new FetchFailure(RequestFailure.REMOTE_ERROR, cacheError.toString()));
            case ASSET_DOWNLOAD_FAILURE:
                return new FetchFailureHolder(new FetchFailure(RequestFailure.NETWORK_ERROR, cacheError.toString()));
            case BANNER_DISABLED:
                return new FetchFailureHolder(new FetchFailure(RequestFailure.CONFIGURATION_ERROR, cacheError.toString()));
            case BANNER_VIEW_IS_DETACHED:
                return new FetchFailureHolder(new FetchFailure(RequestFailure.INTERNAL, cacheError.toString()));
            default:
                return new FetchFailureHolder(new FetchFailure(RequestFailure.UNKNOWN, "Unknown failure"));
        }
    }
}
