/*
 * Wraps an AppLovin rewarded interstitial as a cached ad that can report whether it is ready and
 * can be shown. The constructor rejects null arguments, stores them, and then builds one
 * AppLovinRewardedAdListener bound to this object. The interstitial field starts null, and
 * isAvailable stays false until that field is assigned. show either hands the interstitial to
 * AppLovin or reports NOT_READY through the shared AdDisplay, and returns that same AdDisplay in
 * both cases.
 */
package com.fyber.mediation;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinSdk;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.applovin.AppLovinInterceptor;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import kotlin.jvm.internal.Intrinsics;

public final class ApplovinRewardedCachedAd extends BaseCachedAd {

    public final AppLovinSdk appLovinSdk;
    public final AppLovinRewardedAdListener callbacks;
    public final SettableFuture<DisplayableFetchResult> fetchFuture;
    public final Context context;

    public final String instanceId;
    public final MetadataProvider metadataProvider;
    public final AdDisplay adDisplay;

    /**
     * Null until assigned; while it is null, isAvailable returns false and show only reports
     * NOT_READY.
     */
    public AppLovinIncentivizedInterstitial interstitial;

    // region [Construction]
    public ApplovinRewardedCachedAd(
            String instanceId,
            Context context,
            AppLovinSdk appLovinSdk,
            SettableFuture<DisplayableFetchResult> fetchFuture,
            AppLovinInterceptor metadataProvider,
            AdDisplay adDisplay) {
        super();
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appLovinSdk, "appLovinSdk");
        Intrinsics.checkNotNullParameter(fetchFuture, "fetchFuture");
        Intrinsics.checkNotNullParameter(metadataProvider, "metadataProvider");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.instanceId = instanceId;
        this.context = context;
        this.appLovinSdk = appLovinSdk;
        this.fetchFuture = fetchFuture;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;

        // Built last, after every field is set; this single instance fills all four listener roles
        // passed to the AppLovin show call.
        callbacks = new AppLovinRewardedAdListener(this);
    }
    // endregion

    // region [Ad Adapter]
    @Override
    public boolean isAvailable() {
        // AppLovin decides readiness; a null interstitial always counts as not ready.
        return interstitial != null && interstitial.isAdReadyToDisplay();
    }

    /**
     * Returns adDisplay whatever happens, so a caller learns about failure through its event
     * stream rather than through the return value.
     */
    @Override
    public AdDisplay show() {
        if (isAvailable()) {
            if (interstitial != null) {
                interstitial.show(context, callbacks, callbacks, callbacks, callbacks);
            }
        } else {
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
            Logger.error("Ad is not ready");
        }
        return adDisplay;
    }
    // endregion
}
