package com.fyber.mediation;

/**
 * Why a network adapter is not started, with the text reported for it.
 */
public enum AdapterState {
    UNKNOWN("Unknown reason"),
    ADAPTER_NOT_FOUND("Adapter not found"),
    INVALID_CREDENTIALS("Missing or invalid credentials");

    /**
     * Fixed per constant; this text is reported, not the constant's name.
     */
    public final String description;

    AdapterState(String description) {
        this.description = description;
    }
}
