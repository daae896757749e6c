package com.fyber.mediation;

import com.fyber.SdkCore;

public final class AdInfoLookup {
    /**
     * Returns the string stored under the given key in the shared core settings.
     */
    public static String lookupAdInfo(SdkCore.Settings.StringKey key) {
        return SdkCore.getInstance().strings.getString(key);
    }
}
