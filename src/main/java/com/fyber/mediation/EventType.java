/*
 * Names the click and impression events, each with a lowercase string value.
 */
package com.fyber.mediation;

public enum EventType {
    CLICK("click"),
    IMPRESSION("impression");

    public final String value;

    EventType(String str) {
        this.value = str;
    }
}
