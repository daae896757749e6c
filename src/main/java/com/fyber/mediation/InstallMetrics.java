package com.fyber.mediation;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The install's start metrics: when the SDK first started, and first started with this app
 * version and this SDK version, as the events server's start answer gives the time. The start
 * event carries them as its offer wall info.
 */
public final class InstallMetrics {
    public final DataStore dataStore;

    public InstallMetrics(Context context) {
        // A private preferences file of its own, apart from other SDK settings.
        this.dataStore = new DataStore(context.getSharedPreferences("mediation_install_metrics", Context.MODE_PRIVATE));
    }

    /** The metrics known so far (-1 for those not yet known). */
    public AdEvent getInfo() {
        // LinkedHashMap keeps the three timestamps in this order in the event.
        final Map<String, Object> params = new LinkedHashMap<>();
        // -1 when the key was never written, for example before the first start answer.
        params.put(DataStore.FIRST_APP_VERSION_START, dataStore.preferences.getLong(DataStore.FIRST_APP_VERSION_START, -1L));
        params.put(DataStore.FIRST_SDK_START, dataStore.preferences.getLong(DataStore.FIRST_SDK_START, -1L));
        params.put(DataStore.FIRST_SDK_VERSION_START, dataStore.preferences.getLong(DataStore.FIRST_SDK_VERSION_START, -1L));
        // A snapshot: timestamps stored after this call are not in this event, so call again for
        // fresh values.
        return () -> params;
    }

    /** Where the metrics are kept. */
    public static final class DataStore {
        /**
         * The keys also serve as the parameter names in getInfo's event.
         */
        public static final String FIRST_APP_VERSION_START = "first_app_version_start_timestamp";
        public static final String FIRST_SDK_START = "first_sdk_start_timestamp";
        public static final String FIRST_SDK_VERSION_START = "first_sdk_version_start_timestamp";

        public final SharedPreferences preferences;

        public DataStore(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /**
         * apply writes to disk later, but a read right after already sees the new value.
         */
        public void setFirstAppVersionStartTimestamp(long timestamp) {
            preferences.edit().putLong(FIRST_APP_VERSION_START, timestamp).apply();
        }

        public void setFirstSdkStartTimestamp(long timestamp) {
            preferences.edit().putLong(FIRST_SDK_START, timestamp).apply();
        }

        public void setFirstSdkVersionStartTimestamp(long timestamp) {
            preferences.edit().putLong(FIRST_SDK_VERSION_START, timestamp).apply();
        }
    }
}
