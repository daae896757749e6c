/*
 * An exception that pairs its message with a reason, so callers can branch on getReason instead of
 * reading the text; the Companion factory yields one per reason, each with a fixed message.
 */
package com.fyber.fairbid.adtransparency.common;

/**
 * Why an ad's metadata could not be reported.
 */
public class MissingMetadataException extends Exception {

    public enum MissingMetadataReason {
        AD_NOT_INTERCEPTED,
        METADATA_READ_TIMEOUT,
        METADATA_PARSING_ERROR,
        UNKNOWN
    }

    /**
     * Reached only through the single Companion field; each getter builds a new exception, so each
     * one captures its own stack trace at the call.
     */
    public static final class Companion {
        private Companion() {
        }

        public MissingMetadataException getAdNotInterceptedException() {
            return new MissingMetadataException("The ad was not intercepted", MissingMetadataReason.AD_NOT_INTERCEPTED);
        }

        public MissingMetadataException getMetadataReadTimeoutException() {
            return new MissingMetadataException("Timed out reading the ad's metadata", MissingMetadataReason.METADATA_READ_TIMEOUT);
        }

        public MissingMetadataException getMetadataParsingException() {
            return new MissingMetadataException("The ad's metadata could not be parsed", MissingMetadataReason.METADATA_PARSING_ERROR);
        }

        public MissingMetadataException getUnknownException() {
            return new MissingMetadataException("Unknown reason", MissingMetadataReason.UNKNOWN);
        }
    }

    public static final Companion Companion = new Companion();

    /**
     * Set once by the constructor with no null check, so a caller passing null gets null back from
     * getReason.
     */
    private final MissingMetadataReason reason;

    public MissingMetadataException(String message, MissingMetadataReason reason) {
        super(message);
        this.reason = reason;
    }

    public MissingMetadataReason getReason() {
        return reason;
    }
}
