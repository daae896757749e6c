package com.fyber.fairbid.mediation.adapter;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.mediation.AdapterState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * The network adapters of the SDK, by canonical name, with the reasons of those that did not
 * start. {@link #adaptersStarted} completes once every adapter's start has settled.
 */
public class AdapterPool {
    private final LinkedHashMap<String, NetworkAdapter> adapters = new LinkedHashMap<>();
    public final HashMap<String, AdapterState> startFailureReasons = new HashMap<>();
    public final SettableFuture<Boolean> adaptersStarted = SettableFuture.create();

    public synchronized void put(NetworkAdapter adapter) {
        adapters.put(key(adapter.getCanonicalName()), adapter);
    }

    /**
     * The adapter of the network, or null; with onlyIfOnBoard, null also when the network's SDK is
     * not in the app.
     */
    public synchronized NetworkAdapter getAdapter(String canonicalName, boolean onlyIfOnBoard) {
        NetworkAdapter adapter = canonicalName == null ? null : adapters.get(key(canonicalName));
        if (adapter != null && onlyIfOnBoard && !adapter.isOnBoard()) {
            return null;
        }
        return adapter;
    }

    public NetworkAdapter getAdapter(String canonicalName) {
        return getAdapter(canonicalName, false);
    }

    public synchronized List<NetworkAdapter> getAll() {
        return new ArrayList<>(adapters.values());
    }

    private static String key(String canonicalName) {
        return canonicalName.toLowerCase(Locale.ENGLISH);
    }
}
