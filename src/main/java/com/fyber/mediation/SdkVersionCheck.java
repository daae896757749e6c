/*
 * Tells whether the device's Android API level meets a minimum fixed at construction.
 */
package com.fyber.mediation;

import android.os.Build;

public final class SdkVersionCheck {
    public final int minSdkVersion;

    public SdkVersionCheck(int minSdkVersion) {
        this.minSdkVersion = minSdkVersion;
    }

    public final boolean isSdkSupported() {
        // An equal level passes: a minimum of 21 on API 21 gives true, and on API 19 gives false.
        return Build.VERSION.SDK_INT >= this.minSdkVersion;
    }
}
