package com.fyber.fairbid.mediation.adapter;

import android.content.Context;

import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkAdapter;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;
import com.fyber.mediation.AdNetworkInstance;
import com.fyber.mediation.AdapterStartNotifier;
import com.fyber.mediation.AdapterState;
import com.fyber.mediation.NetworkRegistry;
import com.fyber.mediation.RelevantNetworkList;
import com.fyber.mediation.ValueProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The network adapters of the SDK, by canonical name, with the reasons of those that did not
 * start. {@link #start} makes the adapters of the networks that the config names and starts them;
 * {@link #adaptersStarted} completes with them once every adapter's start has settled. As the
 * SDK's {@link NetworkRegistry} it tells how each network stands.
 */
public class AdapterPool implements NetworkRegistry {
    /**
     * Keyed by the lower-cased canonical name, so lookups ignore case. Insertion order sets the
     * order of getAll and of the mediation analysis. Guarded by this.
     */
    private final LinkedHashMap<String, NetworkAdapter> adapters = new LinkedHashMap<>();
    /**
     * Keyed by the name as given, not lower-cased: the config's spelling for missing adapters, the
     * adapter's canonical name for failed starts. Written under the pool's lock.
     */
    public final HashMap<String, AdapterState> startFailureReasons = new HashMap<>();
    public final SettableFuture<List<NetworkAdapter>> adaptersStarted = SettableFuture.create();
    private final SettableFuture<Void> ready = SettableFuture.create();
    /**
     * Volatile because setMuted and start may run on different threads and start reads it without
     * the lock.
     */
    private volatile boolean muted;

    /**
     * An adapter whose name differs only in case replaces the one stored before.
     */
    public synchronized void put(NetworkAdapter adapter) {
        adapters.put(key(adapter.getCanonicalName()), adapter);
    }

    /**
     * The adapter of the network, or null; with onlyIfOnBoard, null also when the network's SDK is
     * not in the app.
     */
    public synchronized NetworkAdapter getAdapter(String canonicalName, boolean onlyIfOnBoard) {
        // A null name gives null instead of failing in key().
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

    /**
     * Makes an adapter for each network the config names (an adapter the app registered first,
     * else one of the classes the app bundles), and starts each on the executor with the network's
     * settings. The notifier hears of each network; returns the adapters made.
     */
    public List<NetworkAdapter> start(Map<String, ? extends ValueProvider> networks, Context context, ActivityProvider activityProvider,
                                      final AdapterStartNotifier notifier, Executor executor) {
        Map<String, NetworkAdapter> available = availableAdapters(context, activityProvider);
        final List<NetworkAdapter> started = new ArrayList<>();
        for (Map.Entry<String, ? extends ValueProvider> network : networks.entrySet()) {
            NetworkAdapter adapter = available.get(key(network.getKey()));
            if (adapter == null) {
                // Locked because the start listeners write this map from executor threads, and
                // instanceOf reads it under the lock.
                synchronized (this) {
                    startFailureReasons.put(network.getKey(), AdapterState.ADAPTER_NOT_FOUND);
                }
                notifier.onAdapterNotFound(network.getKey());
            } else {
                put(adapter);
                started.add(adapter);
            }
        }
        // With no adapter to start, no listener would ever count down, so settle at once.
        if (started.isEmpty()) {
            settle(started);
            return started;
        }
        // Counts the adapters whose start has not settled. The listener that brings it to zero
        // settles the pool, after every adapter has succeeded or failed.
        final AtomicInteger pending = new AtomicInteger(started.size());
        for (final NetworkAdapter adapter : started) {
            // The config's key may differ in case from the canonical name. findKey finds the
            // config's spelling, and falls back to the canonical name.
            final ValueProvider configuration = networks.get(findKey(networks, adapter.getCanonicalName()));
            // Set before the start is queued, so the adapter starts with the current mute value.
            adapter.muteAdsOnStart(muted);
            executor.execute(() -> adapter.start(configuration));
            adapter.getAdapterStarted().addListener((SettableFuture.Listener<Boolean>) (result, error) -> {
                if (Boolean.TRUE.equals(result)) {
                    notifier.onAdapterStarted(adapter);
                } else {
                    Logger.debug("AdapterPool - " + adapter.getCanonicalName() + " did not start: " + error);
                    // A failure without a reason from the adapter is recorded as UNKNOWN.
                    AdapterState reason = adapter.getStartFailureReason() != null ? adapter.getStartFailureReason() : AdapterState.UNKNOWN;
                    synchronized (this) {
                        startFailureReasons.put(adapter.getCanonicalName(), reason);
                    }
                    notifier.onAdapterStartFailed(adapter, reason);
                }
                if (pending.decrementAndGet() == 0) {
                    settle(started);
                }
            }, executor);
        }
        return started;
    }

    /** Whether ads play without sound: told to the adapters now and to those that start later. */
    public void setMuted(boolean mute) {
        // Stored first so adapters started afterwards pick it up in start. getAll copies the list,
        // so the loop runs without the lock.
        muted = mute;
        for (NetworkAdapter adapter : getAll()) {
            adapter.muteAdsOnStart(mute);
        }
    }

    @Override
    public synchronized AdNetworkInstance forName(String adNetworkInstanceName) {
        for (NetworkAdapter adapter : adapters.values()) {
            // Matches ignoring case; the first adapter in insertion order wins.
            if (adapter.getMarketingName().equalsIgnoreCase(adNetworkInstanceName)) {
                return instanceOf(adapter);
            }
        }
        return null;
    }

    @Override
    public synchronized RelevantNetworkList getMediationAnalysis() {
        LinkedList<AdNetworkInstance> instances = new LinkedList<>();
        for (NetworkAdapter adapter : adapters.values()) {
            instances.add(instanceOf(adapter));
        }
        return new RelevantNetworkList(instances);
    }

    /** Completes once every adapter's start has settled. */
    @Override
    public SettableFuture<Void> getReady() {
        return ready;
    }

    /** Posts the mediation analysis to the Test Suite's bus (code 1, the popup's receiver). */
    @Override
    public void publishCurrentState() {
        EventBus.eventBusMainThread.sendMessage(EventBus.eventBusMainThread.obtainMessage(1, getMediationAnalysis()));
    }

    private AdNetworkInstance instanceOf(final NetworkAdapter adapter) {
        SettableFuture<Boolean> startedFuture = adapter.getAdapterStarted();
        // null while the start is pending, otherwise its result, with FALSE when there is no
        // value.
        Boolean started = startedFuture.isDone() ? FutureUtils.getValueOrDefault(startedFuture, Boolean.FALSE) : null;
        AdapterState failure = startFailureReasons.get(adapter.getCanonicalName());
        return new AdNetworkInstance(adapter.getNetwork(), adapter.getMarketingName(), true, true,
                adapter instanceof ProgrammaticNetworkAdapter, false, adapter.getMarketingVersionSafely(),
                failure == null ? Collections.emptyList() : Collections.singletonList(failure.description),
                () -> new AdNetworkInstance.Status(adapter.isOnBoard()), started);
    }

    /**
     * adaptersStarted completes before ready, and the state is published last, so the analysis
     * sees every start settled.
     */
    private void settle(List<NetworkAdapter> started) {
        adaptersStarted.set(started);
        ready.set(null);
        publishCurrentState();
    }

    /** The adapters the app registered, then one of each bundled adapter class, by canonical name. */
    private static Map<String, NetworkAdapter> availableAdapters(Context context, ActivityProvider activityProvider) {
        // Registered adapters go in first, so the putIfAbsent below never replaces them with
        // scanned ones.
        Map<String, NetworkAdapter> available = new LinkedHashMap<>();
        for (NetworkAdapter adapter : NetworkAdapter.registeredAdapters.values()) {
            available.put(key(adapter.getCanonicalName()), adapter);
        }
        for (Class<? extends NetworkAdapter> adapterClass : AdapterScanner.scanAdapterClasses()) {
            // registeredAdapters is keyed by class, so a class that is already registered is not
            // built a second time.
            if (NetworkAdapter.registeredAdapters.containsKey(adapterClass)) {
                continue;
            }
            try {
                // getConstructor finds only a public (Context, ActivityProvider) constructor.
                NetworkAdapter adapter = adapterClass.getConstructor(Context.class, ActivityProvider.class).newInstance(context, activityProvider);
                available.putIfAbsent(key(adapter.getCanonicalName()), adapter);
            } catch (ReflectiveOperationException | RuntimeException e) {
                // A class that cannot be built is logged and skipped; the others are still made.
                Logger.warn("AdapterPool - " + adapterClass.getName() + " could not be made: " + e);
            }
        }
        return available;
    }

    private static String findKey(Map<String, ?> networks, String canonicalName) {
        for (String name : networks.keySet()) {
            if (name.equalsIgnoreCase(canonicalName)) {
                return name;
            }
        }
        // With no matching key, the canonical name itself is returned, and the lookup may then
        // give null.
        return canonicalName;
    }

    /**
     * Locale.ENGLISH keeps the lower-casing independent of the device's locale. A null name
     * throws.
     */
    private static String key(String canonicalName) {
        return canonicalName.toLowerCase(Locale.ENGLISH);
    }
}
