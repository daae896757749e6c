/*
 * Holds one Ogury interstitial for an ad unit and exposes it through isAvailable and show. The
 * constructor does not build the OguryInterstitialAd. A Kotlin lazy creates it through
 * OguryInterstitialInitializer on the first isAvailable or show call and reuses that instance
 * afterwards. The fetch future starts empty.
 */
package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.ogury.core.OguryError;
import com.ogury.ed.OguryInterstitialAd;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class OguryCachedInterstitialAd extends OguryCachedAd implements CachedAdInterface<OguryInterstitialAd, OguryError, OguryError> {
    public final SettableFuture<DisplayableFetchResult> fetchFuture;
    public final Lazy<OguryInterstitialAd> interstitialAdLazy;

    public OguryCachedInterstitialAd(Singleton oguryAPIWrapper, String adUnitId, Context context, AdDisplay adDisplay) {
        super(adUnitId, context, adDisplay);
        Intrinsics.checkNotNullParameter(oguryAPIWrapper, "oguryAPIWrapper");
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        SettableFuture<DisplayableFetchResult> create = SettableFuture.create();
        Intrinsics.checkNotNullExpressionValue(create, "create()");
        this.fetchFuture = create;
        // kotlin.lazy defaults to synchronized mode, so concurrent first calls still produce a
        // single ad instance.
        this.interstitialAdLazy = LazyKt.lazy(new OguryInterstitialInitializer(oguryAPIWrapper, context, adUnitId));
    }

    public final OguryInterstitialAd getInterstitialAd() {
        return this.interstitialAdLazy.getValue();
    }

    @Override
    public final boolean isAvailable() {
        Logger.debug("OguryCachedInterstitialAd - isAvailable() called");
        // A first call here creates the ad, so even an availability check builds the network
        // object.
        return getInterstitialAd().isLoaded();
    }

    @Override
    public final AdDisplay show() {
        getInterstitialAd().show();
        Logger.debug("OguryCachedInterstitialAd - show() called");
        // Returns the inherited adDisplay, not a result of show.
        return this.adDisplay;
    }
}
