/*
 * Connects the mediation layer to Google Mobile Ads for Ad Manager interstitial, rewarded and
 * banner ads. onStart initializes the SDK and marks the adapter started when the SDK's callback
 * fires, reading no credentials. performNetworkFetch creates one future per request and builds a
 * cached-ad object. For the full-screen formats it posts the SDK load to the UI-thread executor
 * with a load callback that settles that future, while banners load straight into the foreground
 * activity. A static Companion keeps a shared list of test device ids and pushes it into the SDK's
 * request configuration whenever one is added.
 */
package com.fyber.fairbid.sdk.mediation.adapter.gam;

import android.app.Activity;
import android.content.Context;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.sdk.mediation.adapter.admob.AdMobAdapter;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.mediation.BaseNetworkAdapter;
import com.fyber.mediation.GamCachedBannerAd;
import com.fyber.mediation.GamCachedInterstitialAd;
import com.fyber.mediation.GamCachedRewardedAd;
import com.fyber.mediation.GamInterstitialLoadCallback;
import com.fyber.mediation.GamMetadataInterceptor;
import com.fyber.mediation.GamRewardLoadCallback;
import com.fyber.mediation.ScreenMetrics;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Google Ad Manager network: starts Google Mobile Ads with the test devices the config names,
 * fetches interstitial, rewarded and banner ads and shows them through their cached ads.
 */
public final class GAMAdapter extends BaseNetworkAdapter {
    /** The Kotlin companion's place: the test devices are shared by the app. */
    public static final class Companion {
        /**
         * A copy-on-write list lets callers add ids from several threads without locking; an id
         * added twice appears twice.
         */
        private final List<String> testDeviceIds = new CopyOnWriteArrayList<>();

        /**
         * Private, so the single static Companion below is the only holder of the list.
         */
        private Companion() {
        }

        /** Asks Google Mobile Ads for test ads on the device from now on. */
        public void addTestDeviceId(String testDeviceId) {
            testDeviceIds.add(testDeviceId);
            // Builds the configuration from the full list each time, so every id added so far
            // stays in effect, not just the latest one.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
        }
    }

    public static final Companion Companion = new Companion();

    public GAMAdapter(Context context, ActivityProvider activityProvider) {
        super(context, activityProvider, Network.GAM,
                EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER));
    }

    @Override
    public String getMarketingVersion() {
        VersionInfo version = MobileAds.getVersion();
        // Joins the three parts with dots; for example, major 22, minor 6 and micro 0 give
        // "22.6.0".
        return version.getMajorVersion() + "." + version.getMinorVersion() + "." + version.getMicroVersion();
    }

    @Override
    public List<String> getActivities() {
        // Reuses the AdMob adapter's ad activity, since both adapters run on the same Google
        // Mobile Ads SDK.
        return Collections.singletonList(AdMobAdapter.AD_ACTIVITY);
    }

    @Override
    public boolean isOnBoard() {
        return classExists("com.google.android.gms.ads.MobileAds");
    }

    @Override
    public MetadataProvider getInterceptor() {
        return GamMetadataInterceptor.instance;
    }

    /** Google Mobile Ads takes its app id from the app's manifest; there are no credentials here. */
    @Override
    public void onStart() {
        // The initialization status is ignored: adapterStarted is set whenever the callback fires,
        // and no start failure is raised here.
        MobileAds.initialize(context, status -> adapterStarted.set(Boolean.TRUE));
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        String instanceId = fetchOptions.getNetworkInstanceId();
        // One future per fetch; the load callback or the banner loader completes it.
        SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
        // Every format fetched here declares support for billable impression callbacks.
        AdDisplay adDisplay = AdDisplay.newBuilder().supportsBillableImpressionCallback(true).build();
        switch (fetchOptions.getAdType()) {
            case INTERSTITIAL: {
                GamCachedInterstitialAd cachedAd = new GamCachedInterstitialAd(instanceId, context, activityProvider,
                        uiThreadExecutorService, AdMobAdapter.adActivityListener(activityProvider), this, GamMetadataInterceptor.instance, adDisplay);
                // The load runs on the UI-thread executor, and GamInterstitialLoadCallback settles
                // the future that is returned now.
                uiThreadExecutorService.execute(() -> AdManagerInterstitialAd.load(context, instanceId,
                        new AdManagerAdRequest.Builder().build(), new GamInterstitialLoadCallback(cachedAd, fetchResult)));
                return fetchResult;
            }
            case REWARDED: {
                GamCachedRewardedAd cachedAd = new GamCachedRewardedAd(instanceId, context, activityProvider,
                        uiThreadExecutorService, AdMobAdapter.adActivityListener(activityProvider), this, GamMetadataInterceptor.instance, adDisplay);
                // The rewarded load also takes an Ad Manager request, and its callback completes
                // the same future.
                uiThreadExecutorService.execute(() -> RewardedAd.load(context, instanceId,
                        new AdManagerAdRequest.Builder().build(), new GamRewardLoadCallback(cachedAd, fetchResult)));
                return fetchResult;
            }
            case BANNER: {
                Activity activity = activityProvider.getForegroundActivity();
                // A banner needs a foreground activity up front; without one the fetch fails at
                // once as an internal error and nothing is loaded.
                if (activity == null) {
                    return failedFetch(RequestFailure.INTERNAL, "There's no activity to load the banner in");
                }
                // The banner loader gets a fresh request builder and the future, and completes the
                // future itself.
                new GamCachedBannerAd(instanceId, activity, fetchOptions.getInternalBannerOptions(), new ScreenMetrics(context),
                        uiThreadExecutorService, adDisplay).load(new AdManagerAdRequest.Builder(), fetchResult);
                return fetchResult;
            }
            default:
                // Any other ad type is refused as unsupported, with the type named in the message.
                return failedFetch(RequestFailure.UNSUPPORTED_AD_TYPE, "GAM does not support " + fetchOptions.getAdType());
        }
    }
}
