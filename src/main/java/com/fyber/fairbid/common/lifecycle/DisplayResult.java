package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.banner.BannerWrapper;

/**
 * The outcome of showing an ad: a success (with the banner for banners) or an error.
 */
public class DisplayResult {

    public enum ErrorType {
        INTERNAL_ERROR,
        NOT_READY,
        TIMEOUT,
        REQUEST_ERROR,
        AD_REUSED,
        AD_EXPIRED,
        APP_NOT_FOREGROUND
    }

    /**
     * Why an ad could not be shown.
     */
    public static class Error {
        private final ErrorType errorType;
        private final String message;
        private final RequestFailure requestFailure;

        public Error(ErrorType errorType, String message, RequestFailure requestFailure) {
            this.errorType = errorType;
            this.message = message;
            this.requestFailure = requestFailure;
        }

        public ErrorType getErrorType() {
            return errorType;
        }

        public String getMessage() {
            return message;
        }

        public RequestFailure getRequestFailure() {
            return requestFailure;
        }

        @Override
        public String toString() {
            return "Error{" + errorType + ", '" + message + "', " + requestFailure + "}";
        }
    }

    /** The Kotlin companion's place; the constants are on the class. */
    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();
    /**
     * Shared and without a banner: BannerView handles this result as a success with no banner
     * view.
     */
    public static final DisplayResult SUCCESS = new DisplayResult((BannerWrapper) null);
    public static final DisplayResult NOT_READY = new DisplayResult(new Error(ErrorType.NOT_READY, "Ad not ready", RequestFailure.NO_FILL));

    private final BannerWrapper bannerWrapper;
    private final Error error;
    /**
     * 0 for every result except one built with the timeout constructor.
     */
    private final int displayTimeout;
    /** Set once the banner of this result has been destroyed. */
    public volatile boolean wasBannerDestroyed;

    /** A successful show; banners carry their wrapper. */
    public DisplayResult(BannerWrapper bannerWrapper) {
        this.bannerWrapper = bannerWrapper;
        this.error = null;
        this.displayTimeout = 0;
    }

    /**
     * A null error makes this a success with no banner.
     */
    public DisplayResult(Error error) {
        this.bannerWrapper = null;
        this.error = error;
        this.displayTimeout = 0;
    }

    /** A show that did not start within the timeout, in seconds. */
    public DisplayResult(int displayTimeout) {
        this.bannerWrapper = null;
        // Example: a timeout of 10 gives the message "The ad did not show within 10 seconds" and
        // the failure TIMEOUT; such a result is never a success.
        this.error = new Error(ErrorType.TIMEOUT, "The ad did not show within " + displayTimeout + " seconds", RequestFailure.TIMEOUT);
        this.displayTimeout = displayTimeout;
    }

    public boolean isSuccess() {
        // Success means only that there is no error, with or without a banner wrapper.
        return error == null;
    }

    public Error getError() {
        return error;
    }

    public String getErrorMessage() {
        return error != null ? error.getMessage() : null;
    }

    /** The request failure behind the error, if any. */
    public RequestFailure getRequestFailure() {
        return error != null ? error.getRequestFailure() : null;
    }

    public int getDisplayTimeout() {
        return displayTimeout;
    }

    public BannerWrapper getBannerWrapper() {
        return bannerWrapper;
    }

    public boolean getWasBannerDestroyed() {
        return wasBannerDestroyed;
    }

    @Override
    public String toString() {
        // Examples: "DisplayResult{success}", "DisplayResult{success, banner}", or
        // "DisplayResult{Error{NOT_READY, 'Ad not ready', NO_FILL}}" for NOT_READY.
        return isSuccess() ? "DisplayResult{success" + (bannerWrapper != null ? ", banner" : "") + "}" : "DisplayResult{" + error + "}";
    }
}
