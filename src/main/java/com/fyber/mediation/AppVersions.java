package com.fyber.mediation;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version as its package gives it.
 */
public final class AppVersions {
    private AppVersions() {
    }

    /** The version name, or null when the package cannot be read. */
    public static String getAppVersion(Context context) {
        try {
            // Flags 0 request no extra package info. Only versionName is read, and it may itself
            // be null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
