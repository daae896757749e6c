package com.fyber.fairbid.mediation.abstr;

import android.content.Context;

import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.Network;
import com.fyber.mediation.AdTransparencyDefaults;
import com.fyber.mediation.AdapterState;
import com.fyber.mediation.FetchCacheKey;
import com.fyber.mediation.FetchRequest;
import com.fyber.mediation.JsonConfig;
import com.fyber.mediation.MainThreadExecutorService;
import com.fyber.mediation.PlacementShow;
import com.fyber.mediation.ValueProvider;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import kotlin.Pair;

/**
 * The base of a network's adapter: it starts the network's SDK, fetches and shows its ads.
 * {@link #start} hands it the config's settings for its network and runs {@link #onInit()} and
 * {@link #onStart()}; {@link #getAdapterStarted()} completes with whether the start worked. A
 * network adapter fetches in {@link #performNetworkFetch}; the fetched ads are kept here by ad type
 * and instance id until they are shown.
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
    /** Runs the network's UI work on the main thread. */
    protected final ExecutorService uiThreadExecutorService = MainThreadExecutorService.getInstance();
    /** The network's settings from the config: its credentials and options. */
    protected volatile ValueProvider configuration = new JsonConfig(null);
    /** Why the start failed; null while it has not. */
    protected AdapterState startFailureReason;
    private final Map<FetchCacheKey, SettableFuture<DisplayableFetchResult>> fetches = new ConcurrentHashMap<>();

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

    /** Asks the network for an ad; the future completes with the network's cached ad or the failure. */
    protected abstract SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions);

    /** The network's metadata interceptor; null when the network has none. */
    public MetadataProvider getInterceptor() {
        return null;
    }

    /** Starts the adapter with the network's settings given as a map; as {@link #start(ValueProvider)}. */
    public final void start(Map<String, ?> configuration) {
        JsonConfig settings = new JsonConfig(null);
        settings.values.putAll(configuration);
        start(settings);
    }

    /** Ends the start with its failure. */
    protected final void onStartFailed(AdapterState reason, String message) {
        Logger.error(getMarketingName() + " - start failed: " + message);
        startFailureReason = reason;
        adapterStarted.set(Boolean.FALSE);
    }

    /** Whether the class is in the app: the network's SDK is on board when its main class is. */
    protected static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** A fetch that failed before it reached the network. */
    protected static SettableFuture<DisplayableFetchResult> failedFetch(RequestFailure requestFailure, String message) {
        SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
        fetchResult.set(new DisplayableFetchResult(new FetchFailure(requestFailure, message)));
        return fetchResult;
    }

    /** A setting of the network's config, or null when it is missing or empty. */
    protected final String getConfigValue(String key) {
        Object value = configuration.get$fairbid_sdk_release(key);
        return value == null || value.toString().isEmpty() ? null : value.toString();
    }

    public AdapterState getStartFailureReason() {
        return startFailureReason;
    }

    /** The network of the adapter, by its canonical name; null for a network not in the list. */
    public Network getNetwork() {
        for (Network network : Network.values()) {
            if (network.getCanonicalName().equalsIgnoreCase(getCanonicalName())) {
                return network;
            }
        }
        return null;
    }

    /** Whether the metadata of this network's ads of the type is read after their impression. */
    public boolean isAdTransparencyEnabledFor(Constants.AdType adType) {
        return getInterceptor() != null
                && AdTransparencyDefaults.defaultConfig.getMetadata().forNetworkAndFormat(getNetwork(), adType);
    }

    /** Starts fetching an ad; the request's future completes with the outcome. */
    public FetchRequest fetch(FetchOptions fetchOptions) {
        FetchCacheKey key = new FetchCacheKey(fetchOptions.getAdType(), fetchOptions.getNetworkInstanceId());
        SettableFuture<DisplayableFetchResult> fetch = performNetworkFetch(fetchOptions);
        fetches.put(key, fetch);
        // The waterfall reads the request's time as the moment the fetch started.
        FetchRequest fetchRequest = new FetchRequest(System.currentTimeMillis());
        fetch.addListener((SettableFuture.Listener<DisplayableFetchResult>) (result, error) -> {
            FetchFailure failure = error != null ? new FetchFailure(RequestFailure.UNKNOWN, error.getMessage())
                    : result.isSuccess() ? null : result.getFetchFailure();
            fetchRequest.resultFuture.set(new FetchResult(System.currentTimeMillis(), failure));
        }, Runnable::run);
        return fetchRequest;
    }

    /** Shows the fetched ad of the instance, once; a display of NOT_READY when there is none. */
    public AdDisplay show(Constants.AdType adType, String instanceId, PlacementShow placementShow) {
        CachedAd cachedAd = getCachedAd(adType, instanceId);
        if (cachedAd == null || !cachedAd.isAvailable()) {
            AdDisplay adDisplay = AdDisplay.newBuilder().build();
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
            return adDisplay;
        }
        fetches.remove(new FetchCacheKey(adType, instanceId));
        return cachedAd.show();
    }

    /** Whether a fetched ad of the instance is ready to show. */
    public boolean isReady(Constants.AdType adType, String instanceId) {
        CachedAd cachedAd = getCachedAd(adType, instanceId);
        return cachedAd != null && cachedAd.isAvailable();
    }

    private CachedAd getCachedAd(Constants.AdType adType, String instanceId) {
        SettableFuture<DisplayableFetchResult> fetch = fetches.get(new FetchCacheKey(adType, instanceId));
        DisplayableFetchResult result = fetch != null && fetch.isDone() ? FutureUtils.getValueOrDefault(fetch, null) : null;
        return result != null ? result.getCachedAd() : null;
    }

    /** The network SDK's version, or "?" when it cannot be read. */
    public String getMarketingVersionSafely() {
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
        synchronized (this) {
            if (initialized) {
                return;
            }
            initialized = true;
        }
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

    /** Prepares the adapter before its network's SDK starts. */
    public void onInit() {
    }

    /**
     * Checks the credentials in {@link #configuration}, starts the network's SDK and completes
     * {@link #adapterStarted}; an adapter without a start of its own is started at once.
     */
    protected void onStart() {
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
        return getAllAdTypeCapabilities().contains(fetchOptions.getAdType());
    }

    /** The network's name and whether its test mode is on, as the Test Suite shows them. */
    public Pair<String, Boolean> getTestModeInfo() {
        return new Pair<>(getMarketingName(), context.getSharedPreferences("fairbid_test_mode", Context.MODE_PRIVATE)
                .getBoolean(getCanonicalName(), false));
    }

    /** The instance a programmatic auction asks for while the test mode is on; null keeps the instance. */
    public String provideTestModePmnInstanceId(Constants.AdType adType, String instanceId) {
        return null;
    }
}
