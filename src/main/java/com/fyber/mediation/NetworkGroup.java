package com.fyber.mediation;

/**
 * How a placement request runs an ad unit's network: in the waterfall (TRADITIONAL), beside it
 * (NON_TRADITIONAL), in the auction (PROGRAMMATIC), or not at all (UNSUPPORTED_PROGRAMMATIC: a
 * programmatic network whose adapter cannot bid).
 */
public enum NetworkGroup {
    TRADITIONAL,
    NON_TRADITIONAL,
    PROGRAMMATIC,
    /**
     * Kept apart from PROGRAMMATIC so a network that cannot bid is not run.
     */
    UNSUPPORTED_PROGRAMMATIC
}
