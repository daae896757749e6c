/*
 * Routes the interstitial SDK callbacks into the adapter's shared state. The load outcome
 * completes adapter.fetchFuture, and the later open, impression, click and close callbacks feed
 * the streams and listeners of adapter.adDisplay. No callback reads its View argument.
 */
package com.fyber.mediation;

import android.view.View;

import com.amazon.device.ads.DTBAdInterstitialListener;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes an APS interstitial's callbacks to its adapter: the load completes the fetch with the
 * adapter as the cached ad, the showing goes to the adapter's display.
 */
public abstract class BaseInterstitialListener<AdAdapter extends ApsInterstitialAd> implements DTBAdInterstitialListener {
    /**
     * Every callback writes to this adapter's fetchFuture or adDisplay. It is set once and checked
     * for null in the constructor.
     */
    public final AdAdapter adAdapter;

    public BaseInterstitialListener(AdAdapter adAdapter) {
        Intrinsics.checkNotNullParameter(adAdapter, "adAdapter");
        this.adAdapter = adAdapter;
    }

    @Override
    public void onAdLoaded(View view) {
        Logger.debug(adAdapter.getAdapterName() + " - onAdLoaded() triggered");
        // The fetch result wraps the adapter itself, so whoever waits on fetchFuture receives the
        // object it will later show.
        adAdapter.fetchFuture.set(new DisplayableFetchResult(adAdapter));
    }

    @Override
    public void onAdFailed(View view) {
        Logger.debug(adAdapter.getAdapterName() + " - onAdFailed() triggered");
        // Every load failure is reported as NO_FILL with the same fixed message, whatever the
        // cause.
        adAdapter.fetchFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, "The bid's ad failed to load")));
    }

    @Override
    public void onAdOpen(View view) {
        // Opening is what reports a successful display. The impression and click signals are sent
        // separately, by their own callbacks.
        adAdapter.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public void onImpressionFired(View view) {
        adAdapter.adDisplay.billableImpressionListener.set(Boolean.TRUE);
    }

    @Override
    public void onAdClicked(View view) {
        adAdapter.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public void onVideoCompleted(View view) {
    }

    @Override
    public void onAdClosed(View view) {
        adAdapter.adDisplay.closeListener.set(Boolean.TRUE);
    }
}
