/*
 * Connects the mediation layer to the HyprMX SDK for interstitials and banners. onStart builds a
 * HyprMxInitializer holding the SDK instance, the distributor id, the install id and an
 * InitListener. It starts the SDK through that wrapper's initStarted flag, and InitListener then
 * sets adapterStarted or reports failure. performNetworkFetch passes that wrapper to each cached
 * ad, registers the ad under its placement name and starts its load, returning a future that the
 * cached ad completes. Only onStart sets the wrapper, so fetches depend on onStart having run
 * first.
 */
package com.fyber.fairbid.sdk.mediation.adapter.hyprmx;

import android.content.Context;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.TrackingIdsUtils;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.mediation.ScreenMetrics;
import com.fyber.mediation.AdapterState;
import com.fyber.mediation.HyprMXInterstitialRegistry;
import com.fyber.mediation.BaseNetworkAdapter;
import com.fyber.mediation.HyprMXCachedBannerAd;
import com.fyber.mediation.HyprMXCachedInterstitialAd;
import com.fyber.mediation.HyprMxInitializer;
import com.fyber.mediation.NoOpHolder;
import com.fyber.mediation.SharedRegistry;
import com.hyprmx.android.sdk.core.HyprMX;
import com.hyprmx.android.sdk.core.HyprMXIf;

import java.util.EnumSet;

/**
 * The HyprMX adapter: interstitials and banners by placement name, once HyprMX has started with
 * the distributor id.
 */
public final class HyprmxAdapter extends BaseNetworkAdapter {
    /**
     * Set by onStart and read by every fetch; it stays null until onStart gets past the credential
     * check.
     */
    public HyprMxInitializer hyprMXWrapper;

    /** Completes the adapter's start with HyprMX's. */
    public final class InitListener implements HyprMXIf.HyprMXInitializationListener {
        @Override
        public void initializationComplete() {
            // HyprMX calls back here asynchronously after initialize; this completes the base
            // class's start future.
            adapterStarted.set(Boolean.TRUE);
        }

        @Override
        public void initializationFailed() {
            onStartFailed(AdapterState.UNKNOWN, "HyprMX did not start");
        }
    }

    public HyprmxAdapter(Context context, ActivityProvider activityProvider) {
        super(context, activityProvider, Network.HYPRMX,
                EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.BANNER));
    }

    @Override
    public String getMarketingVersion() {
        return HyprMX.SDK_VERSION;
    }

    @Override
    public boolean isOnBoard() {
        return classExists("com.hyprmx.android.sdk.core.HyprMX");
    }

    /** Starts HyprMX with the config's "distributor_id"; the user is the install. */
    @Override
    public void onStart() {
        String distributorId = getConfigValue("distributor_id");
        // Without a distributor id the start fails as invalid credentials, and hyprMXWrapper stays
        // unset.
        if (distributorId == null) {
            onStartFailed(AdapterState.INVALID_CREDENTIALS, "no distributor_id");
            return;
        }
        // The install id from TrackingIdsUtils is passed as the HyprMX user id.
        hyprMXWrapper = new HyprMxInitializer(HyprMX.INSTANCE, context, distributorId,
                new TrackingIdsUtils(context).getInstallId(), true, new InitListener());
        // compareAndSet lets only the first caller on this wrapper start initialization; each
        // onStart call builds a new wrapper, so the guard covers only that wrapper.
        if (hyprMXWrapper.initStarted.compareAndSet(false, true)) {
            // Consent status is a static value on HyprMxInitializer, shared by every wrapper.
            hyprMXWrapper.hyprMx.initialize(context, hyprMXWrapper.distributorId, hyprMXWrapper.userId,
                    HyprMxInitializer.consentStatus, hyprMXWrapper.initListener);
        }
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
        String placementName = fetchOptions.getNetworkInstanceId();
        AdDisplay adDisplay = AdDisplay.newBuilder().build();
        // Any type other than interstitial is handled as a banner.
        if (fetchOptions.getAdType() == Constants.AdType.INTERSTITIAL) {
            HyprMXCachedInterstitialAd ad = new HyprMXCachedInterstitialAd(hyprMXWrapper, fetchResult, placementName, uiThreadExecutorService, adDisplay);
            // The ad is registered under its placement name before its load starts.
            HyprMXInterstitialRegistry.secondaryMap.put(placementName, ad);
            ad.loadAsync();
        } else {
            // The banner takes whatever activity is in the foreground now, which may be null.
            HyprMXCachedBannerAd ad = new HyprMXCachedBannerAd(hyprMXWrapper, activityProvider.getForegroundActivity(), fetchResult,
                    placementName, uiThreadExecutorService, SharedRegistry.INSTANCE, new ScreenMetrics(context), new NoOpHolder(), adDisplay);
            SharedRegistry.entries.put(placementName, ad);
            ad.load$FairBidSDK_release();
        }
        // Returned right away; the cached ad settles the future when its load finishes.
        return fetchResult;
    }
}
