/*
 * Formats, once when the class loads, a message that names the device's Android API level as
 * unsupported.
 */
package com.fyber.mediation;

import android.os.Build;

import java.util.Locale;

public final class SdkVersionMessages {

    public static final String unsupportedSdkMessage = String.format(Locale.ENGLISH,
            "SDK version %d is not supported, disabling FairBid Ads.", Build.VERSION.SDK_INT);
}
