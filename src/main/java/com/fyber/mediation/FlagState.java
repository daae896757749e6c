package com.fyber.mediation;

/**
 * A setting that is on, off or not set; value is null when not set.
 */
public enum FlagState {
    TRUE(Boolean.TRUE),
    FALSE(Boolean.FALSE),
    /**
     * value is null here, so unboxing UNDEFINED.value throws NullPointerException.
     */
    UNDEFINED(null);

    public final Boolean value;

    FlagState(Boolean value) {
        this.value = value;
    }
}
