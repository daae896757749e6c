package com.fyber.mediation;

/**
 * Receives a named string event and its value.
 */
public abstract class StringEventCallback {
    public abstract void onClose(String placementId, String requestId);
}
