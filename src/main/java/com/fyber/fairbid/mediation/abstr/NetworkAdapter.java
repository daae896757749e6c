package com.fyber.fairbid.mediation.abstr;

import android.content.Context;

import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.Network;
import com.fyber.mediation.AdTransparencyDefaults;
import com.fyber.mediation.AdapterState;
import com.fyber.mediation.FetchRequest;
import com.fyber.mediation.NetworkPreferences;
import com.fyber.mediation.PlacementShow;
import com.fyber.mediation.ValueProvider;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;

/**
 * The base of a network's adapter: it starts the network's SDK, fetches and shows its ads.
 * {@link #start} hands it the config's settings for its network and runs {@link #onInit()} and
 * {@link #onStart()}; {@link #getAdapterStarted()} completes with whether the start worked.
 */
public abstract class NetworkAdapter {
    /**
     * Adapters that the app puts in place of the ones the SDK finds, by the adapter class they
     * replace (or their own class); the adapter pool takes these first.
     */
    public static final Map<Class<?>, NetworkAdapter> registeredAdapters = new ConcurrentHashMap<>();

    public final Context context;
    public final ActivityProvider activityProvider;
    protected final SettableFuture<Boolean> adapterStarted = SettableFuture.create();
    private volatile boolean initialized;
    private volatile ValueProvider configuration;
    /** Why the start failed; null while it has not. */
    protected volatile AdapterState startFailureReason;

    public NetworkAdapter(Context context, ActivityProvider activityProvider) {
        this.context = context;
        this.activityProvider = activityProvider;
    }

    /** The network's name as the config and {@link com.fyber.fairbid.mediation.Network} give it. */
    public abstract String getCanonicalName();

    public abstract String getMarketingName();

    /** The version of the network's SDK, or null when it is not in the app. */
    public abstract String getMarketingVersion();

    public abstract int getIconResource();

    public abstract EnumSet<Constants.AdType> getAllAdTypeCapabilities();

    /** The names of the network's activities that show its ads. */
    public abstract List<String> getActivities();

    /** Whether the network's SDK is in the app. */
    public abstract boolean isOnBoard();

    /** Starts fetching an ad; the request's future completes with the outcome. */
    public abstract FetchRequest fetch(FetchOptions fetchOptions);

    public abstract AdDisplay show(Constants.AdType adType, String instanceId, PlacementShow placementShow);

    /** Whether a fetched ad of the instance is ready to show. */
    public abstract boolean isReady(Constants.AdType adType, String instanceId);

    /** The network of the adapter: the one whose canonical name it gives, or null. */
    public Network getNetwork() {
        // Matched ignoring case. A name not in Network gives null, and the test-mode methods pass
        // that null on to NetworkPreferences.
        for (Network network : Network.values()) {
            if (network.getCanonicalName().equalsIgnoreCase(getCanonicalName())) {
                return network;
            }
        }
        return null;
    }

    /** The network SDK's version, or "?" when it cannot be read. */
    public String getMarketingVersionSafely() {
        // Catching Throwable also covers errors from a network SDK whose classes cannot be loaded.
        try {
            String version = getMarketingVersion();
            return version != null ? version : "?";
        } catch (Throwable t) {
            return "?";
        }
    }

    /**
     * Starts the adapter once with the config's settings for its network; a start that throws
     * fails {@link #getAdapterStarted()}.
     */
    public final void start(ValueProvider networkConfiguration) {
        // Only the flag is set under the lock, so just one caller starts the adapter. A second
        // caller returns at once, possibly before the first has finished starting.
        synchronized (this) {
            if (initialized) {
                return;
            }
            initialized = true;
        }
        // Set after the flag: isInitialized can already be true while getConfiguration still
        // returns null.
        configuration = networkConfiguration;
        try {
            onInit();
            onStart();
        } catch (Throwable t) {
            adapterStarted.setException(t);
        }
    }

    /** Whether {@link #start} ran. */
    public boolean isInitialized() {
        return initialized;
    }

    /** The config's settings for the network, once started. */
    public ValueProvider getConfiguration() {
        return configuration;
    }

    /** A setting of the network's config, or null when it is missing or empty. */
    protected final String getConfigValue(String key) {
        // An empty value counts as missing. "" gives null, as does any key before start.
        Object value = configuration == null ? null : configuration.get$fairbid_sdk_release(key, null);
        return value == null || value.toString().isEmpty() ? null : value.toString();
    }

    /** Ends the start with its failure. */
    protected final void onStartFailed(AdapterState reason, String message) {
        Logger.error(getMarketingName() + " - start failed: " + message);
        // The reason is stored before the future completes, so listeners of the future can read
        // it.
        startFailureReason = reason;
        adapterStarted.set(Boolean.FALSE);
    }

    public AdapterState getStartFailureReason() {
        return startFailureReason;
    }

    /** The network's metadata interceptor; null when the network has none. */
    public MetadataProvider getInterceptor() {
        return null;
    }

    /** Whether the metadata of this network's ads of the type is read after their impression. */
    public boolean isAdTransparencyEnabledFor(Constants.AdType adType) {
        // Needs both an interceptor and the default config's switch for this network and ad type.
        return getInterceptor() != null
                && AdTransparencyDefaults.defaultConfig.getMetadata().forNetworkAndFormat(getNetwork(), adType);
    }

    /** Prepares the adapter before its network's SDK starts. */
    public void onInit() {
    }

    /**
     * Starts the network's SDK and completes {@link #adapterStarted}; an adapter without a start of
     * its own is started at once.
     */
    public void onStart() {
        // An override that starts asynchronously must set adapterStarted itself or call
        // onStartFailed. Otherwise the future stays pending.
        adapterStarted.set(Boolean.TRUE);
    }

    /** Whether the network's ads play without sound. */
    public void muteAdsOnStart(boolean mute) {
    }

    public SettableFuture<Boolean> getAdapterStarted() {
        return adapterStarted;
    }

    /** Whether the adapter can fetch what the options ask for. */
    public boolean isFetchSupported(FetchOptions fetchOptions) {
        // Only the ad type is checked against the capabilities. Other options are not.
        return getAllAdTypeCapabilities().contains(fetchOptions.getAdType());
    }

    /** Whether the network has a test mode that the Test Suite can switch: the flag below, kept for the network. */
    public boolean hasTestMode() {
        return true;
    }

    /** The network's name and whether its test mode is on, as the Test Suite shows them. */
    public Pair<String, Boolean> getTestModeInfo() {
        // Reads the network's stored flag, which is false until it is set.
        return new Pair<>(getMarketingName(), new NetworkPreferences(getNetwork(), context).preferences
                .getBoolean("test_mode_enabled", false));
    }

    /** The instance a programmatic auction asks for while the test mode is on; null keeps the instance. */
    public String provideTestModePmnInstanceId(Constants.AdType adType, String instanceId) {
        return null;
    }

    /** Turns the network's test mode on or off, also for the next starts. */
    public void setTestModePersistently(boolean enabled) {
        // Stored in the network's preferences, so the setting outlives this adapter.
        new NetworkPreferences(getNetwork(), context).setTestModeEnabled(enabled);
    }
}
