package com.fyber.mediation;

/**
 * An ad unit's fallback strategy, and the steps of a show's fallback: WATERFALL then EXCHANGE,
 * EXCHANGE then WATERFALL, no fallback, the higher PRICE first, or NONE.
 */
public enum ShowMode {
    /**
     * valueOf and name() use these names, so renaming one breaks any lookup by name.
     */
    WATERFALL,
    EXCHANGE,
    NO_FALLBACK,
    PRICE,
    NONE
}
