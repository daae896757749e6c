package com.fyber.mediation;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Test Suite popup's preferences, kept per app and SDK version, so that a new version may show
 * the popup again.
 */
public final class TestSuiteStore {
    public final SharedPreferences preferences;

    public TestSuiteStore(Context context, SdkInfo sdkInfo) {
        this.preferences = context.getSharedPreferences(
                "fairbid_test_suite_" + sdkInfo.getAppVersion() + "_" + sdkInfo.getFairBidSdkVersion(),
                Context.MODE_PRIVATE);
    }

    /** The popup's "dismiss forever": it is not shown again for these versions. */
    public void markAsDisplayed() {
        preferences.edit().putBoolean("was_displayed", true).apply();
    }
}
