/*
 * Wraps a myTarget interstitial for one slot. The SDK's InterstitialAd is created only when first
 * accessed, and that same instance is reused afterwards. show triggers display on that instance
 * and returns the AdDisplay passed into the constructor.
 */
package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.Logger;
import com.my.target.ads.InterstitialAd;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class MyTargetCachedInterstitialAd extends MyTargetCachedAd {

    public final Context context;

    public final AdDisplay adDisplay;

    public final Lazy interstitialAdLazy;

    public MyTargetCachedInterstitialAd(final int slotId,
                                        final Context context,
                                        final AdDisplay adDisplay) {
        super();
        this.context = context;
        this.adDisplay = adDisplay;
        // The slot id and context are captured by the lazy initializer, so the SDK object is built
        // from them only on the first getInterstitialAd call.
        interstitialAdLazy = LazyKt.lazy(new Function0<InterstitialAd>() {
            @Override
            public InterstitialAd invoke() {
                return new InterstitialAd(slotId, context);
            }
        });
    }

    public InterstitialAd getInterstitialAd() {
        return (InterstitialAd) interstitialAdLazy.getValue();
    }

    public AdDisplay show() {
        Logger.debug("MyTargetCachedInterstitialAd - show() called");
        AdDisplay adDisplay = this.adDisplay;
        getInterstitialAd().show();
        return adDisplay;
    }

    @Override
    public boolean isAvailable() {
        // Availability is reported unconditionally, without asking the interstitial whether it has
        // loaded.
        return true;
    }
}
