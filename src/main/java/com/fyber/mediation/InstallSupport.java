package com.fyber.mediation;

import android.content.Context;
import android.os.Build;

/**
 * Whether install reports can be made on this device, and the shared instance that the first
 * report makes.
 */
public final class InstallSupport {
    /**
     * volatile, so a thread reading it sees an instance that another thread stored.
     */
    public static volatile InstallSupport instance;

    public final Context context;

    public InstallSupport(Context context) {
        this.context = context;
    }

    /** Reports need Android 4.4 (API 19) or later. */
    public static boolean isSupported() {
        // Below API 19 this is always false.
        return Build.VERSION.SDK_INT >= 19;
    }
}
