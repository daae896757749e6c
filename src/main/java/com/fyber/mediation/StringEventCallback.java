package com.fyber.mediation;

/**
 * Told when the offer wall closes, with its placement id and request id.
 */
public abstract class StringEventCallback {
    public abstract void onClose(String placementId, String requestId);
}
