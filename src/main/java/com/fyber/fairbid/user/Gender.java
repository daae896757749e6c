package com.fyber.fairbid.user;

/**
 * The user's gender as the app states it, with the value that requests carry.
 */
public enum Gender {
    /**
     * The one-letter code, not the name, is what requests carry.
     */
    MALE("m"),
    FEMALE("f"),
    OTHER("o"),
    UNKNOWN("u");

    public final String code;

    Gender(String code) {
        this.code = code;
    }
}
