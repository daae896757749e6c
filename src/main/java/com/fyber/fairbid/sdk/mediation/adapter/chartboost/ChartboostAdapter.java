/*
 * Connects the mediation layer to the Chartboost SDK for interstitial and rewarded ads. onStart
 * reads two config credentials and starts the SDK, and the SDK's callback either sets
 * adapterStarted or reports a start failure. performNetworkFetch builds one cached-ad object per
 * request, wraps it in the matching Chartboost callback and asks the SDK to cache an ad for the
 * location. It returns the cached ad's own future, so the callback completes the fetch, not this
 * method.
 */
package com.fyber.fairbid.sdk.mediation.adapter.chartboost;

import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.ads.Rewarded;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.chartboost.ChartboostInterceptor;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.mediation.AdapterState;
import com.fyber.mediation.BaseNetworkAdapter;
import com.fyber.mediation.ChartboostInterstitialCachedAd;
import com.fyber.mediation.ChartboostInterstitialCallback;
import com.fyber.mediation.ChartboostRewardedCachedAd;
import com.fyber.mediation.ChartboostRewardedCallback;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * The Chartboost network: starts Chartboost with the config's "app_id" and "app_signature",
 * caches interstitial and rewarded ads by location and shows them through their cached ads.
 */
public final class ChartboostAdapter extends BaseNetworkAdapter {

    public ChartboostAdapter(Context context, ActivityProvider activityProvider) {
        // Declares the two ad types this adapter serves; performNetworkFetch's default branch
        // refuses any other type.
        super(context, activityProvider, Network.CHARTBOOST,
                EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED));
    }

    @Override
    public String getMarketingVersion() {
        return Chartboost.getSDKVersion();
    }

    @Override
    public List<String> getActivities() {
        // The activity Chartboost shows its ads in, given as a class name string.
        return Collections.singletonList("com.chartboost.sdk.view.CBImpressionActivity");
    }

    @Override
    public boolean isOnBoard() {
        // Present only when the Chartboost entry class can be found by name.
        return classExists("com.chartboost.sdk.Chartboost");
    }

    @Override
    public MetadataProvider getInterceptor() {
        return ChartboostInterceptor.INSTANCE;
    }

    @Override
    public void onStart() {
        String appId = getConfigValue("app_id");
        String appSignature = getConfigValue("app_signature");
        // Both credentials are required; a missing one ends the start as invalid credentials and
        // the SDK is never called.
        if (appId == null || appSignature == null) {
            onStartFailed(AdapterState.INVALID_CREDENTIALS, "no app_id or app_signature");
            return;
        }
        // The start is asynchronous: adapterStarted is set only from this callback, and only when
        // the error is null.
        Chartboost.startWithAppId(context, appId, appSignature, error -> {
            if (error == null) {
                adapterStarted.set(Boolean.TRUE);
            } else {
                // String.valueOf gives the text "null" rather than failing when the error carries
                // no exception.
                onStartFailed(AdapterState.UNKNOWN, String.valueOf(error.getException()));
            }
        });
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        // The network instance id serves as the Chartboost location for both ad types.
        String location = fetchOptions.getNetworkInstanceId();
        AdDisplay adDisplay = AdDisplay.newBuilder().build();
        switch (fetchOptions.getAdType()) {
            case INTERSTITIAL: {
                ChartboostInterstitialCachedAd cachedAd = new ChartboostInterstitialCachedAd(location, ChartboostInterceptor.INSTANCE, adDisplay);
                // cache() only starts the load; the callback reports back into cachedAd, which
                // completes the future returned below.
                new Interstitial(location, new ChartboostInterstitialCallback(cachedAd)).cache();
                return cachedAd.result;
            }
            case REWARDED: {
                ChartboostRewardedCachedAd cachedAd = new ChartboostRewardedCachedAd(location, ChartboostInterceptor.INSTANCE, adDisplay);
                new Rewarded(location, new ChartboostRewardedCallback(cachedAd)).cache();
                // The rewarded cached ad exposes its future as fetchResult, where the interstitial
                // one uses result.
                return cachedAd.fetchResult;
            }
            default:
                return failedFetch(RequestFailure.UNSUPPORTED_AD_TYPE, "Chartboost does not support " + fetchOptions.getAdType());
        }
    }
}
