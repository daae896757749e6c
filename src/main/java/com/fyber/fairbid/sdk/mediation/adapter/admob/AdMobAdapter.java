/*
 * Adapts Google Mobile Ads into the mediation for interstitial, rewarded and banner ads. Start
 * initializes the SDK and completes the adapter's started future from its callback. A fetch picks
 * a cached-ad type by the requested ad type, starts the network load with a fresh AdRequest, and
 * returns the future that the load completes. Unsupported types, and banners without a foreground
 * activity, get an already failed future. Each full-screen cached ad gets its own one-shot
 * listener on the SDK's ad activity.
 */
package com.fyber.fairbid.sdk.mediation.adapter.admob;

import android.app.Activity;
import android.content.Context;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.admob.AdMobInterceptor;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.mediation.AdMobCachedBanner;
import com.fyber.mediation.AdMobCachedInterstitial;
import com.fyber.mediation.AdMobCachedRewardedAd;
import com.fyber.mediation.AdMobRewardedLoadListener;
import com.fyber.mediation.BaseNetworkAdapter;
import com.fyber.mediation.InterstitialLoadCallback;
import com.fyber.mediation.OneShotActivityListener;
import com.fyber.mediation.ScreenMetrics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import kotlin.Unit;

/**
 * The AdMob network: starts Google Mobile Ads, fetches interstitial, rewarded and banner ads (a
 * banner also from a programmatic ad's markup) and shows them through their cached ads.
 */
public final class AdMobAdapter extends BaseNetworkAdapter {
    /** The activity in which Google Mobile Ads shows full-screen ads. */
    public static final String AD_ACTIVITY = "com.google.android.gms.ads.AdActivity";

    public AdMobAdapter(Context context, ActivityProvider activityProvider) {
        super(context, activityProvider, Network.ADMOB,
                EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER));
    }

    /**
     * Joins the SDK's major, minor and micro numbers with dots.
     */
    @Override
    public String getMarketingVersion() {
        VersionInfo version = MobileAds.getVersion();
        return version.getMajorVersion() + "." + version.getMinorVersion() + "." + version.getMicroVersion();
    }

    @Override
    public List<String> getActivities() {
        return Collections.singletonList(AD_ACTIVITY);
    }

    @Override
    public boolean isOnBoard() {
        return classExists("com.google.android.gms.ads.MobileAds");
    }

    @Override
    public MetadataProvider getInterceptor() {
        return AdMobInterceptor.INSTANCE;
    }

    /** Google Mobile Ads takes its app id from the app's manifest; there are no credentials here. */
    @Override
    public void onStart() {
        // The status passed to the callback is not inspected, so any completed initialization
        // counts as started.
        MobileAds.initialize(context, status -> adapterStarted.set(Boolean.TRUE));
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        String instanceId = fetchOptions.getNetworkInstanceId();
        SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
        // Every fetch's display is built to support billable impression callbacks, whatever the ad
        // type.
        AdDisplay adDisplay = AdDisplay.newBuilder().supportsBillableImpressionCallback(true).build();
        switch (fetchOptions.getAdType()) {
            case INTERSTITIAL: {
                AdMobCachedInterstitial cachedAd = new AdMobCachedInterstitial(instanceId, context, activityProvider,
                        uiThreadExecutorService, adActivityListener(activityProvider), this, AdMobInterceptor.INSTANCE, adDisplay);
                // The SDK load runs on the UI thread executor, and its callback is given both the
                // cached ad and the fetch future.
                uiThreadExecutorService.execute(() -> InterstitialAd.load(context, instanceId,
                        new AdRequest.Builder().build(), new InterstitialLoadCallback(cachedAd, fetchResult)));
                return fetchResult;
            }
            case REWARDED: {
                AdMobCachedRewardedAd cachedAd = new AdMobCachedRewardedAd(instanceId, context, activityProvider,
                        uiThreadExecutorService, adActivityListener(activityProvider), this, AdMobInterceptor.INSTANCE, adDisplay);
                // Follows the same pattern as the interstitial, using the rewarded load listener.
                uiThreadExecutorService.execute(() -> RewardedAd.load(context, instanceId,
                        new AdRequest.Builder().build(), new AdMobRewardedLoadListener(cachedAd, fetchResult)));
                return fetchResult;
            }
            case BANNER: {
                // A banner needs an activity to create its view in. Without a foreground one, the
                // fetch fails at once as an internal failure and nothing is loaded.
                Activity activity = activityProvider.getForegroundActivity();
                if (activity == null) {
                    return failedFetch(RequestFailure.INTERNAL, "There's no activity to load the banner in");
                }
                AdMobCachedBanner cachedAd = new AdMobCachedBanner(instanceId, activity, fetchOptions.getInternalBannerOptions(),
                        new ScreenMetrics(context), uiThreadExecutorService, adDisplay);
                // A programmatic fetch loads the won ad's markup through loadPmn; otherwise the
                // banner requests an ad for the instance id. Both paths get a new request builder
                // rather than a built request.
                if (fetchOptions.isPmnLoad()) {
                    cachedAd.loadPmn(new AdRequest.Builder(), fetchOptions.getPmnAd(), fetchResult);
                } else {
                    cachedAd.load(new AdRequest.Builder(), fetchResult);
                }
                return fetchResult;
            }
            default:
                // Any type other than the three handled above fails as unsupported, without
                // touching the SDK.
                return failedFetch(RequestFailure.UNSUPPORTED_AD_TYPE, "AdMob does not support " + fetchOptions.getAdType());
        }
    }

    /** Told once when the ad activity comes up; the interceptor reads the shown ad's metadata. */
    public static OneShotActivityListener adActivityListener(ActivityProvider activityProvider) {
        // The listener watches only the one activity name, and both callbacks passed do nothing
        // but return Unit and true.
        return new OneShotActivityListener(Collections.singletonList(AD_ACTIVITY), activityProvider,
                activity -> Unit.INSTANCE, activity -> Boolean.TRUE);
    }
}
