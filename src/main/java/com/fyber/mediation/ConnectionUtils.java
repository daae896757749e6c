/*
 * Classifies the active network by its transport, testing wifi, then cellular, then ethernet.
 */
package com.fyber.mediation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * The device's connection as events report it: "wifi", "cellular", "ethernet", "other" or "none".
 */
public final class ConnectionUtils {
    private ConnectionUtils() {
    }

    public static String connectionType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager the capabilities stay null, and the result is "none".
        NetworkCapabilities capabilities = manager != null ? manager.getNetworkCapabilities(manager.getActiveNetwork()) : null;
        if (capabilities == null) {
            return "none";
        }
        // The order settles overlaps: a network with both wifi and cellular transports reports
        // "wifi".
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "cellular";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        // Any transport not tested above reports "other".
        return "other";
    }
}
