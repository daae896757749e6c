/*
 * Shows an AppLovin interstitial through the SDK, the context and the display handle it is given.
 * It keeps one listener built over itself for the dialog's click and display callbacks. Each call
 * to show creates a new interstitial dialog, attaches that listener and renders whatever ad the
 * public ad field holds at that moment. It then returns the shared AdDisplay, through which
 * callers follow the outcome.
 */
package com.fyber.mediation;

import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.applovin.AppLovinInterceptor;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import kotlin.jvm.internal.Intrinsics;

public final class ApplovinInterstitialCachedAd extends BaseCachedAd {
    public final String instanceId;
    public final Context context;
    public final AppLovinSdk appLovinSdk;
    public final SettableFuture<DisplayableFetchResult> fetchFuture;
    public final MetadataProvider metadataProvider;
    public final AdDisplay adDisplay;
    /**
     * Not assigned by the constructor; show renders whatever value it holds when called.
     */
    public AppLovinAd ad;
    public final AppLovinCachedAdListener listener;

    public ApplovinInterstitialCachedAd(String instanceId, Context context, AppLovinSdk appLovinSdk, SettableFuture fetchFuture, AppLovinInterceptor metadataProvider, AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appLovinSdk, "applovinSdk");
        Intrinsics.checkNotNullParameter(fetchFuture, "fetchFuture");
        Intrinsics.checkNotNullParameter(metadataProvider, "metadataProvider");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.instanceId = instanceId;
        this.context = context;
        this.appLovinSdk = appLovinSdk;
        this.fetchFuture = fetchFuture;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;
        // One listener instance, built over this object, serves every dialog that show creates.
        this.listener = new AppLovinCachedAdListener(this);
    }

    @Override
    public final boolean isAvailable() {
        // Reports availability unconditionally, without looking at the ad field.
        return true;
    }

    @Override
    public final AdDisplay show() {
        AppLovinInterstitialAdDialog create = AppLovinInterstitialAd.create(this.appLovinSdk, this.context);
        create.setAdClickListener(this.listener);
        create.setAdDisplayListener(this.listener);
        create.showAndRender(this.ad);
        return this.adDisplay;
    }
}
