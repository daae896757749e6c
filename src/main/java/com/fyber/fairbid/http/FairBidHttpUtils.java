package com.fyber.fairbid.http;

import android.os.Build;
import android.security.NetworkSecurityPolicy;

/**
 * What the app's network security config allows.
 */
public final class FairBidHttpUtils {
    private FairBidHttpUtils() {
    }

    /** Whether plain-text HTTP to the host is allowed. */
    public static boolean isCleartextPermitted(String host) {
        // Per-host checks exist from API level 24 on; older levels only have the app-wide setting.
        if (Build.VERSION.SDK_INT >= 24) {
            return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(host);
        }
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
    }
}
