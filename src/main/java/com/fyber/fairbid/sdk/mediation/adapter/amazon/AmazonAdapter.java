/*
 * Adapts Amazon's APS into the mediation for interstitial, rewarded and banner ads; each instance
 * id is an APS slot. Start parses the configured price points into a name-to-price map. A fetch
 * registers a format-specific fetcher under the slot in the shared pending-slot registry. That
 * fetcher holds the fetch future and a price-point lookup over this adapter. The fetch then runs a
 * slot load action on the UI thread executor. Bid price and eCPM are read back from the cached ad
 * of a finished fetch.
 */
package com.fyber.fairbid.sdk.mediation.adapter.amazon;

import android.content.Context;

import com.fyber.fairbid.adapters.APSAdapter;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.mediation.ScreenMetrics;
import com.fyber.mediation.AdapterState;
import com.fyber.mediation.ApsBannerSlotLoader;
import com.fyber.mediation.ApsInterstitialFetcher;
import com.fyber.mediation.ApsRewardedFetcher;
import com.fyber.mediation.ApsInterstitialLoadAction;
import com.fyber.mediation.BaseFetchAdapter;
import com.fyber.mediation.BaseNetworkAdapter;
import com.fyber.mediation.EmptyStub;
import com.fyber.mediation.FetchCacheKey;
import com.fyber.mediation.PricePointBidFetcher;
import com.fyber.mediation.PricePointLookup;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import com.amazon.device.ads.AdRegistration;

/**
 * The Amazon adapter: the instance id is the APS slot. A fetch asks the app's slot loader for the
 * slot's bid, prices its price point and loads the bid's ad.
 */
public final class AmazonAdapter extends BaseNetworkAdapter {
    /** The price of each APS price point, from the config. */
    public Map<String, Double> pricePoints;
    /**
     * One wrapper instance is shared by every fetcher this adapter creates.
     */
    public final EmptyStub apsApiWrapper = new EmptyStub();

    public AmazonAdapter(Context context, ActivityProvider activityProvider) {
        super(context, activityProvider, Network.AMAZON,
                EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER));
    }

    @Override
    public String getMarketingVersion() {
        return AdRegistration.SDK_VERSION;
    }

    @Override
    public boolean isOnBoard() {
        return classExists("com.amazon.device.ads.DTBAdView");
    }

    /** Takes the config's "price_points", a JSON object of price point to price. */
    @Override
    public void onStart() {
        // Prices collect into a local map and are published only after the whole setting parses,
        // so a failed parse leaves pricePoints as it was. For example, {"a": 1.5, "b": 2} gives
        // a→1.5 and b→2.0.
        Map<String, Double> prices = new HashMap<>();
        String pricePointsSetting = getConfigValue("price_points");
        try {
            // A missing setting parses as an empty object, so the adapter still starts, with no
            // price points.
            JSONObject json = new JSONObject(pricePointsSetting != null ? pricePointsSetting : "{}");
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                prices.put(key, json.getDouble(key));
            }
        } catch (JSONException e) {
            // A value that is not a number, or text that is not JSON, fails the start and returns
            // before the adapter is marked started.
            onStartFailed(AdapterState.UNKNOWN, "invalid price_points: " + e.getMessage());
            return;
        }
        pricePoints = prices;
        adapterStarted.set(Boolean.TRUE);
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
        String slot = fetchOptions.getNetworkInstanceId();
        PricePointLookup decodePricePoint = new PricePointLookup(this);
        Runnable loadSlot;
        switch (fetchOptions.getAdType()) {
            case INTERSTITIAL:
                // The fetcher is registered under the slot before the load is queued, so it is in
                // place when the load starts.
                APSAdapter.pendingSlots.put(slot, new ApsInterstitialFetcher(fetchResult, uiThreadExecutorService, context, activityProvider, apsApiWrapper, decodePricePoint));
                loadSlot = new ApsInterstitialLoadAction(slot)::invoke;
                break;
            case REWARDED:
                APSAdapter.pendingSlots.put(slot, new ApsRewardedFetcher(fetchResult, uiThreadExecutorService, context, activityProvider, apsApiWrapper, decodePricePoint));
                loadSlot = new ApsInterstitialLoadAction(slot)::invoke;
                break;
            default:
                // Every type other than interstitial and rewarded is fetched as a banner: 728 by
                // 90 on a tablet, 320 by 50 otherwise. The same size goes to both the fetcher and
                // the slot loader.
                int width = fetchOptions.isTablet() ? 728 : 320;
                int height = fetchOptions.isTablet() ? 90 : 50;
                APSAdapter.pendingSlots.put(slot, new PricePointBidFetcher(width, height, new ScreenMetrics(context), fetchOptions, fetchResult,
                        uiThreadExecutorService, context, activityProvider, apsApiWrapper, decodePricePoint));
                loadSlot = new ApsBannerSlotLoader(slot, width, height)::invoke;
                break;
        }
        // Only the load itself runs on the UI thread; the future is returned at once.
        uiThreadExecutorService.execute(loadSlot);
        return fetchResult;
    }

    /** The price of the instance's fetched bid. */
    @Override
    public Double getBidPrice(Constants.AdType adType, String instanceId) {
        // Looks up the cached ad by ad type and instance id. The result is null when nothing is
        // cached or when the cached ad is not a BaseFetchAdapter.
        CachedAd cachedAd = cachedAds.get(new FetchCacheKey(adType, instanceId));
        return cachedAd instanceof BaseFetchAdapter ? ((BaseFetchAdapter) cachedAd).price : null;
    }

    @Override
    public Double getEcpm(Constants.AdType adType, String instanceId) {
        // The eCPM is the bid price itself.
        return getBidPrice(adType, instanceId);
    }
}
