package com.fyber.fairbid.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The ids that events and auctions carry: the install id (made once and kept in the app's
 * preferences), and the id and start time of this SDK session (one per process).
 */
public class TrackingIdsUtils {
    private static final String PREFERENCES = "mediation_tracking_ids";
    private static final String INSTALL_ID = "install_id";

    /**
     * Made per instance, so the session id and start time stay the same only while one instance is
     * shared.
     */
    public final String sdkSessionId = UUID.randomUUID().toString();
    public final long sessionStartTimeMillis = System.currentTimeMillis();
    private final String installId;

    public TrackingIdsUtils(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // A missing id means a first run on this install: a new one is made and stored. apply
        // writes in the background, so the constructor does not wait on the disk, and later
        // instances read the stored id.
        String stored = preferences.getString(INSTALL_ID, null);
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            preferences.edit().putString(INSTALL_ID, stored).apply();
        }
        this.installId = stored;
    }

    public String getInstallId() {
        return installId;
    }
}
