package com.fyber.mediation;

/**
 * How the Test Suite was opened; TestSuiteActivity gets the value as its "opening_method" extra.
 */
public enum TestSuiteOpeningMethod {
    POPUP(0),
    DEBUG_HEADERS(1),
    ADB_SETPROP(2);

    /**
     * Set explicitly, so reordering the constants does not change the number sent as the extra.
     */
    public final int value;

    TestSuiteOpeningMethod(int value) {
        this.value = value;
    }
}
