package com.fyber.mediation;

/**
 * A step of a placement request's fallback when the auction gave no usable winner: the waterfall's
 * winner, the exchange fallback's fill, or the waterfall's winner after the exchange was tried.
 */
public enum FallbackMode {
    WATERFALL,
    EXCHANGE,
    /**
     * Differs from WATERFALL only in that the exchange fallback was tried first.
     */
    WATERFALL_AFTER_EXCHANGE
}
