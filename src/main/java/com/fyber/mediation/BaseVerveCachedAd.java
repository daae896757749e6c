package com.fyber.mediation;

import android.content.Context;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import kotlin.jvm.internal.Intrinsics;
import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd;

/**
 * The interstitial counterpart of {@link HyBidRewardedCachedAd}: one HyBid interstitial of a zone,
 * with the future its listener completes and the display of its showing.
 */
public abstract class BaseVerveCachedAd implements CachedAdInterface<HyBidInterstitialAd, Object, Object> {
    /**
     * The same display is returned by every call to show, so all outcomes of this ad reach callers
     * through its event stream.
     */
    public final AdDisplay adDisplay = AdDisplayFactory.createAdDisplay("newBuilder().build()");
    public final SettableFuture<DisplayableFetchResult> result = SettableFuture.create();
    public final HyBidInterstitialAd interstitialAd;

    /** A non-null zone name selects the factory variant that also takes it. */
    public BaseVerveCachedAd(HyBidAdFactory verveSDKAPIWrapper, Context context, String zoneId, String zoneName) {
        Intrinsics.checkNotNullParameter(verveSDKAPIWrapper, "verveSDKAPIWrapper");
        HyBidInterstitialListener listener = new HyBidInterstitialListener(this, new VerveErrorHelper());
        interstitialAd = zoneName != null
                ? HyBidAdFactory.createInterstitialWithId(context, zoneId, zoneName, listener)
                : HyBidAdFactory.createInterstitial(context, zoneId, listener);
        // The listener and the ad refer to each other, so the ad can be set on the listener only
        // after the factory has made it.
        listener.setInterstitialAd(interstitialAd);
    }

    @Override
    public final boolean isAvailable() {
        return interstitialAd.isReady();
    }

    @Override
    public final AdDisplay show() {
        // Readiness is checked again at show time. When the ad is not ready, NOT_READY is sent and
        // nothing is shown.
        if (interstitialAd.isReady()) {
            interstitialAd.show();
        } else {
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }
        return adDisplay;
    }
}
