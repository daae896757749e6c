// Stand-in for the Chartboost SDK's CacheError: the error of an ad's caching, with its code.
package com.chartboost.sdk.events;

public class CacheError {
    public enum Code {
        NO_AD_FOUND, INTERNAL, NETWORK_FAILURE, INTERNET_UNAVAILABLE, BANNER_DISABLED,
        SESSION_NOT_STARTED, SERVER_ERROR, ASSET_DOWNLOAD_FAILURE, BANNER_VIEW_IS_DETACHED
    }

    private final Code code;
    private final Exception exception;

    public CacheError(Code code, Exception exception) {
        this.code = code;
        this.exception = exception;
    }

    public Code getCode() {
        return code;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "CacheError(code=" + code + ", exception=" + exception + ")";
    }
}
