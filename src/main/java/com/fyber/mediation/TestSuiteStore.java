package com.fyber.mediation;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Test Suite popup's preferences ("testsuite_preferences"): whether the popup was dismissed
 * forever, and under which SDK version.
 */
public final class TestSuiteStore {
    public final SharedPreferences preferences;
    private final SdkInfo sdkInfo;

    public TestSuiteStore(Context context, SdkInfo sdkInfo) {
        // MODE_PRIVATE keeps the file readable by this app alone.
        this.preferences = context.getSharedPreferences("testsuite_preferences", Context.MODE_PRIVATE);
        this.sdkInfo = sdkInfo;
    }

    /** The popup's "dismiss forever": it is not shown again. */
    public void markAsDisplayed() {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after already sees the flag.
        preferences.edit()
                .putBoolean("was_displayed", true)
                .putString("last_fairbid_version", sdkInfo.getFairBidSdkVersion())
                .apply();
    }
}
