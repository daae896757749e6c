/*
 * Resolves a string key to its text through the shared SdkHolder instance's string table.
 */
package com.fyber.mediation;

import com.fyber.SdkHolder;

public final class AdInfoLookup {
    public static String lookupAdInfo(SdkHolder.Settings.StringKey key) {
        return SdkHolder.getInstance().strings.getString(key);
    }
}
