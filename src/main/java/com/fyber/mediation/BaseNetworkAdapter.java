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
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.sdk.R;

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
    public final ExecutorService uiThreadExecutorService = MainThreadExecutorService.getInstance();

    public BaseNetworkAdapter(Context context, ActivityProvider activityProvider, Network network, EnumSet<Constants.AdType> adTypes) {
        super(context, activityProvider);
        this.network = network;
        this.adTypes = adTypes;
    }

    /**
     * Returns a boxed Double, so an implementation may return null when no price or eCPM is known
     * for the instance; none is known by default.
     */
    public Double getBidPrice(Constants.AdType adType, String instanceId) {
        return null;
    }

    public Double getEcpm(Constants.AdType adType, String instanceId) {
        return null;
    }

    @Override
    public String getCanonicalName() {
        return network.getCanonicalName();
    }

    @Override
    public String getMarketingName() {
        return network.getMarketingName();
    }

    /** The network's icon, or the default one for a network without its own. */
    @Override
    public int getIconResource() {
        int icon = context.getResources().getIdentifier("fb_ic_network_" + getCanonicalName(), "drawable", context.getPackageName());
        return icon != 0 ? icon : R.drawable.fb_ic_network_default;
    }

    @Override
    public EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        return adTypes;
    }

    /** The network shows its ads in activities of its own; none unless it says. */
    @Override
    public List<String> getActivities() {
        return Collections.emptyList();
    }

    /** Asks the network for an ad; the future completes with the cached ad or the failure. */
    public abstract SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions);

    @Override
    public FetchRequest fetch(FetchOptions fetchOptions) {
        FetchCacheKey key = new FetchCacheKey(fetchOptions.getAdType(), fetchOptions.getNetworkInstanceId());
        // The waterfall reads the request's time as the moment the fetch started.
        FetchRequest fetchRequest = new FetchRequest(System.currentTimeMillis());
        // A fetch before the network's SDK has started waits for the start.
        Runnable perform = () -> performNetworkFetch(fetchOptions).addListener((SettableFuture.Listener<DisplayableFetchResult>) (result, error) -> {
            if (result != null && result.isSuccess()) {
                cachedAds.put(key, result.getCachedAd());
                fetchRequest.resultFuture.set(new FetchResult(System.currentTimeMillis()));
            } else {
                FetchFailure failure = result != null ? result.getFetchFailure() : new FetchFailure(RequestFailure.UNKNOWN, String.valueOf(error));
                Logger.debug(getMarketingName() + " - fetch of " + key + " failed: " + failure);
                fetchRequest.resultFuture.set(new FetchResult(System.currentTimeMillis(), failure));
            }
        }, Runnable::run);
        if (!adapterStarted.isDone()) {
            adapterStarted.addListener(perform, Runnable::run);
        } else {
            perform.run();
        }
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

    /** A fetch that failed before it reached the network. */
    protected static SettableFuture<DisplayableFetchResult> failedFetch(RequestFailure requestFailure, String message) {
        SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
        fetchResult.set(new DisplayableFetchResult(new FetchFailure(requestFailure, message)));
        return fetchResult;
    }

    /** The instance id as a number, or null when it is none. */
    protected static Long numericInstanceId(FetchOptions fetchOptions) {
        try {
            return Long.parseLong(fetchOptions.getNetworkInstanceId());
        } catch (NumberFormatException e) {
            return null;
        }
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
}
