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
import com.fyber.mediation.MainThreadExecutorService;
import com.fyber.mediation.PlacementShow;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The base of a network's adapter: it starts the network's SDK, fetches and shows its ads.
 * {@link #getAdapterStarted()} completes with whether the start worked. A network adapter starts
 * its SDK in {@link #onStart()} and fetches in {@link #performNetworkFetch}; the fetched ads are
 * kept here by ad type and instance id until they are shown.
 */
public abstract class NetworkAdapter {
    public final Context context;
    public final ActivityProvider activityProvider;
    protected final SettableFuture<Boolean> adapterStarted = SettableFuture.create();
    /** Runs the network's UI work on the main thread. */
    protected final ExecutorService uiThreadExecutorService = MainThreadExecutorService.getInstance();
    /** The network's settings from the config: its credentials and options. */
    protected Map<String, ?> configuration = Collections.emptyMap();
    /** Why the start failed; null while it has not. */
    protected AdapterState startFailureReason;
    private final AtomicBoolean startCalled = new AtomicBoolean();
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

    /** Checks the credentials in {@link #configuration} and starts the network's SDK. */
    protected abstract void onStart();

    /** Asks the network for an ad; the future completes with the network's cached ad or the failure. */
    protected abstract SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions);

    /** The network's metadata interceptor; null when the network has none. */
    public MetadataProvider getInterceptor() {
        return null;
    }

    /**
     * Starts the adapter with the network's settings from the config, once; the adapter-started
     * future completes when the network's SDK answers.
     */
    public final void start(Map<String, ?> configuration) {
        if (startCalled.getAndSet(true)) {
            return;
        }
        this.configuration = configuration;
        onStart();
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
        Object value = configuration.get(key);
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

    public SettableFuture<Boolean> getAdapterStarted() {
        return adapterStarted;
    }

    /** Whether the adapter can fetch what the options ask for. */
    public boolean isFetchSupported(FetchOptions fetchOptions) {
        return getAllAdTypeCapabilities().contains(fetchOptions.getAdType());
    }
}
