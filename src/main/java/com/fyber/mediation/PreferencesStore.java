/*
 * Lazily builds one shared wrapper around the private FyberPreferences SharedPreferences file and
 * reads the stored default currency id for the current app id.
 */
package com.fyber.mediation;

import android.content.Context;
import android.content.SharedPreferences;

import com.fyber.SdkHolder;

public final class PreferencesStore {
    public static PreferencesStore instance;
    public final SharedPreferences preferences;
    public final SdkConfig settings;

    public PreferencesStore(Context context) {
        this.preferences = context.getSharedPreferences("FyberPreferences", 0);
        this.settings = SdkHolder.getInstance().sdkConfig;
    }

    /**
     * Creation is double-checked, so only the first caller's Context is used and later arguments
     * are ignored.
     */
    public static PreferencesStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferencesStore.class) {
                if (instance == null) {
                    instance = new PreferencesStore(context);
                }
            }
        }
        return instance;
    }

    public final String getDefaultCurrencyId() {
        SharedPreferences sharedPreferences = this.preferences;
        StringBuilder sb = new StringBuilder();
        sb.append("DEFAULT_CURRENCY_ID_KEY_");
        sb.append(this.settings.appId);
        // For example, appId 123 gives the key DEFAULT_CURRENCY_ID_KEY_123; when nothing is
        // stored, an empty string comes back.
        return sharedPreferences.getString(sb.toString(), "");
    }
}
