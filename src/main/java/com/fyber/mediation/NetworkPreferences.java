/*
 * Stores per-network settings, such as a test-mode flag, in a private SharedPreferences file named
 * after the network.
 */
package com.fyber.mediation;

import android.content.Context;
import android.content.SharedPreferences;

import com.fyber.fairbid.mediation.Network;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkPreferences {
    public final SharedPreferences preferences;

    public NetworkPreferences(Network network, Context context) {
        Intrinsics.checkNotNullParameter(network, "network");
        Intrinsics.checkNotNullParameter(context, "context");
        // The file name is "fairbid." plus the network's canonical name, so each network gets its
        // own file; mode 0 is MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("fairbid." + network.getCanonicalName(), 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026}\", Context.MODE_PRIVATE)");
        this.preferences = sharedPreferences;
    }

    public final void setTestModeEnabled(boolean enabled) {
        // apply updates the in-memory value at once and writes to disk in the background, so reads
        // see the change immediately.
        this.preferences.edit().putBoolean("test_mode_enabled", enabled).apply();
    }
}
