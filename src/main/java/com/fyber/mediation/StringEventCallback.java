package com.fyber.mediation;

/**
 * Receives a named string event and its value.
 */
public abstract class StringEventCallback {
    public abstract void onEvent(String name, String value);
}
