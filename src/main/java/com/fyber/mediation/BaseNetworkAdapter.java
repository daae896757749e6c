package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * The base of the network adapters: a fetch asks the network for a cached ad and keeps it by ad
 * type and instance until it is shown. The network's SDK is called on the UI thread.
 */
public abstract class BaseNetworkAdapter extends NetworkAdapter {
    public final Network network;
    public final EnumSet<Constants.AdType> adTypes;
    /** The ads fetched and not yet shown. */
    public final Map<FetchCacheKey, CachedAd> cachedAds = new ConcurrentHashMap<>();
    public final ExecutorService uiThreadExecutorService = new MainThreadExecutorService();
    public final ScreenMetrics screenUtils;
    private final String versionClass;
    private final String versionField;

    /** The SDK's version is read from the static field of the class: the SDK is on board when it is there. */
    public BaseNetworkAdapter(Context context, ActivityProvider activityProvider, Network network,
                              EnumSet<Constants.AdType> adTypes, String versionClass, String versionField) {
        super(context, activityProvider);
        this.network = network;
        this.adTypes = adTypes;
        this.versionClass = versionClass;
        this.versionField = versionField;
        this.screenUtils = new ScreenMetrics(context);
    }

    /**
     * Returns a boxed Double, so an implementation may return null when no price or eCPM is known
     * for the instance; none is known unless the network says.
     */
    public Double getBidPrice(Constants.AdType adType, String instanceId) {
        return null;
    }

    public Double getEcpm(Constants.AdType adType, String instanceId) {
        return null;
    }

    /**
     * Starts the network's SDK with the settings; completes {@link #getAdapterStarted()}. A network
     * whose SDK needs no start is started at once.
     */
    public void start(Map<String, String> settings) {
        adapterStarted.set(Boolean.TRUE);
    }

    /** The instance id as a number; null when it is none, and the fetch has failed. */
    public static Long numericInstanceId(FetchOptions fetchOptions, SettableFuture<DisplayableFetchResult> fetchResult) {
        try {
            return Long.parseLong(fetchOptions.getNetworkInstanceId());
        } catch (NumberFormatException e) {
            fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.CONFIGURATION_ERROR,
                    "Invalid instance id: '" + fetchOptions.getNetworkInstanceId() + "'")));
            return null;
        }
    }

    /** Asks the network for an ad; the future completes with the cached ad or the failure. */
    public abstract SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions);

    @Override
    public String getCanonicalName() {
        return network.getCanonicalName();
    }

    @Override
    public String getMarketingName() {
        return network.getMarketingName();
    }

    @Override
    public String getMarketingVersion() {
        return Utils.getValueWithoutInlining(versionClass, versionField, null);
    }

    /** The network's icon, 0 while the app has none. */
    @Override
    public int getIconResource() {
        return context.getResources().getIdentifier("fb_ic_network_" + getCanonicalName(), "drawable", context.getPackageName());
    }

    @Override
    public EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        return adTypes;
    }

    @Override
    public List<String> getActivities() {
        return Collections.emptyList();
    }

    @Override
    public boolean isOnBoard() {
        return getMarketingVersion() != null;
    }

    @Override
    public FetchRequest fetch(FetchOptions fetchOptions) {
        FetchCacheKey key = new FetchCacheKey(fetchOptions.getAdType(), fetchOptions.getNetworkInstanceId());
        FetchRequest fetchRequest = new FetchRequest(System.currentTimeMillis());
        performNetworkFetch(fetchOptions).addListener((SettableFuture.Listener<DisplayableFetchResult>) (result, error) -> {
            if (result != null && result.isSuccess()) {
                cachedAds.put(key, result.getCachedAd());
                fetchRequest.resultFuture.set(new FetchResult(System.currentTimeMillis()));
            } else {
                FetchFailure failure = result != null ? result.getFetchFailure() : new FetchFailure(RequestFailure.UNKNOWN, String.valueOf(error));
                Logger.debug(getMarketingName() + " - fetch of " + key + " failed: " + failure);
                fetchRequest.resultFuture.set(new FetchResult(System.currentTimeMillis(), failure));
            }
        }, Runnable::run);
        return fetchRequest;
    }

    /** Shows the instance's fetched ad once; without one the display answers NOT_READY. */
    @Override
    public AdDisplay show(Constants.AdType adType, String instanceId, PlacementShow placementShow) {
        CachedAd cachedAd = cachedAds.remove(new FetchCacheKey(adType, instanceId));
        if (cachedAd != null) {
            return cachedAd.show();
        }
        AdDisplay adDisplay = AdDisplay.newBuilder().build();
        adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        return adDisplay;
    }

    @Override
    public boolean isReady(Constants.AdType adType, String instanceId) {
        CachedAd cachedAd = cachedAds.get(new FetchCacheKey(adType, instanceId));
        return cachedAd != null && cachedAd.isAvailable();
    }
}
