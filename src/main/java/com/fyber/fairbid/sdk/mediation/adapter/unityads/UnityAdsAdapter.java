/*
 * Adapts Unity Ads. onStart starts the SDK with the config's game id, and performNetworkFetch
 * builds a cached ad for the requested type around one new future. Interstitial and rewarded
 * cached ads share one path after the switch, where UnityAds.load gets a listener holding both the
 * future and the cached ad. Banners load themselves and return early. The shared
 * UnityAdsInterceptor is returned by getInterceptor and handed to the full-screen cached ads.
 */
package com.fyber.fairbid.sdk.mediation.adapter.unityads;

import android.content.Context;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.unityads.UnityAdsInterceptor;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.mediation.AdapterState;
import com.fyber.mediation.BaseNetworkAdapter;
import com.fyber.mediation.ScreenMetrics;
import com.fyber.mediation.UnityAdsCachedAd;
import com.fyber.mediation.UnityAdsLoadListener;
import com.fyber.mediation.UnityAdsRewardedCachedAd;
import com.fyber.mediation.UnityBannerCachedAd;
import com.fyber.mediation.UnityInterstitialCachedAd;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * The Unity Ads network: starts Unity Ads with the config's "game_id", fetches interstitial,
 * rewarded and banner ads by placement id and shows them through their cached ads.
 */
public final class UnityAdsAdapter extends BaseNetworkAdapter {

    public UnityAdsAdapter(Context context, ActivityProvider activityProvider) {
        super(context, activityProvider, Network.UNITYADS,
                EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER));
    }

    @Override
    public String getMarketingVersion() {
        return UnityAds.getVersion();
    }

    @Override
    public List<String> getActivities() {
        // The single Unity Ads SDK activity class this network lists, named by its full class
        // name.
        return Collections.singletonList("com.unity3d.services.ads.adunit.AdUnitActivity");
    }

    @Override
    public boolean isOnBoard() {
        return classExists("com.unity3d.ads.UnityAds");
    }

    @Override
    public MetadataProvider getInterceptor() {
        return UnityAdsInterceptor.INSTANCE;
    }

    @Override
    public void onStart() {
        String gameId = getConfigValue("game_id");
        // Without game_id the start ends with INVALID_CREDENTIALS, and the SDK is never
        // initialized.
        if (gameId == null) {
            onStartFailed(AdapterState.INVALID_CREDENTIALS, "no game_id");
            return;
        }
        // The third argument, false, keeps Unity's test mode off. The adapter counts as started
        // only once onInitializationComplete sets adapterStarted, and a failure is reported as
        // UNKNOWN with the error and the message joined by " - ".
        UnityAds.initialize(context, gameId, false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                adapterStarted.set(Boolean.TRUE);
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                onStartFailed(AdapterState.UNKNOWN, error + " - " + message);
            }
        });
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        String instanceId = fetchOptions.getNetworkInstanceId();
        SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
        AdDisplay adDisplay = AdDisplay.newBuilder().build();
        // Assigned only in the INTERSTITIAL and REWARDED cases. The banner and default paths both
        // return before the shared load below, so they never read it.
        UnityAdsCachedAd cachedAd;
        switch (fetchOptions.getAdType()) {
            case INTERSTITIAL:
                cachedAd = new UnityInterstitialCachedAd(UnityAdsInterceptor.INSTANCE, adDisplay, activityProvider, instanceId);
                break;
            case REWARDED:
                cachedAd = new UnityAdsRewardedCachedAd(UnityAdsInterceptor.INSTANCE, adDisplay, activityProvider, instanceId);
                break;
            // A banner gets the UI-thread executor and screen metrics and is handed fetchResult
            // directly, so it skips UnityAds.load.
            case BANNER:
                new UnityBannerCachedAd(instanceId, new ScreenMetrics(context), activityProvider, uiThreadExecutorService, adDisplay)
                        .load(fetchResult);
                return fetchResult;
            default:
                return failedFetch(RequestFailure.UNSUPPORTED_AD_TYPE, "Unity Ads does not support " + fetchOptions.getAdType());
        }
        // Reached only by INTERSTITIAL and REWARDED. The listener holds fetchResult and the cached
        // ad built in the switch, and fetchResult is returned before the load has finished.
        UnityAds.load(instanceId, new UnityAdsLoadListener(fetchResult, cachedAd));
        return fetchResult;
    }
}
