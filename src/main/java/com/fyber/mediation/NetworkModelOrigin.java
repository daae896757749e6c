package com.fyber.mediation;

/**
 * Where a network model comes from: the placement's configured waterfall, or an exchange fill
 * that the SDK builds a model for.
 */
public enum NetworkModelOrigin {
    WATERFALL,
    /**
     * An exchange model is not read from the placement's configuration.
     */
    EXCHANGE
}
