/*
 * Routes an Ogury ad's SDK callbacks to the fetch future and to the cached ad's AdDisplay
 * channels. Each of the display, impression, click and close callbacks completes or emits on one
 * channel of that AdDisplay. The loaded flag, set in onAdLoaded just before the future is
 * completed, is the only state shared between callbacks. It chooses the target of onAdError.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.ogury.core.OguryError;
import com.ogury.ed.OguryAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes an Ogury ad's callbacks to the fetch future and to the cached ad's display; an error
 * fails the fetch until the ad has loaded, and the show after that.
 */
public class OguryCachedAdListener<Ad extends OguryCachedAd> implements OguryAdListener {
    /** The Ogury SDK error code of a request that found no ad. */
    public static final int NO_AD_LOADED = 2008;

    public final SettableFuture<DisplayableFetchResult> fetchResult;
    public final Ad oguryCachedAd;
    /**
     * Set only in onAdLoaded and never cleared, so once true every later error is treated as a
     * display error.
     */
    public final AtomicBoolean loaded;

    public OguryCachedAdListener(SettableFuture<DisplayableFetchResult> settableFuture, Ad ad) {
        Intrinsics.checkNotNullParameter(settableFuture, "fetchResult");
        Intrinsics.checkNotNullParameter(ad, "oguryCachedAd");
        this.fetchResult = settableFuture;
        this.oguryCachedAd = ad;
        this.loaded = new AtomicBoolean(false);
    }

    @Override
    public void onAdLoaded() {
        Logger.debug("OguryCachedAd - onAdLoaded() for " + oguryCachedAd.adUnitId);
        // Raised before the future completes, so an error arriving after the result was delivered
        // already finds the flag true.
        loaded.set(true);
        fetchResult.set(new DisplayableFetchResult(oguryCachedAd));
    }

    @Override
    public void onAdDisplayed() {
        oguryCachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public void onAdImpression() {
        // A billable impression is a separate signal from the displayed event sent by
        // onAdDisplayed.
        oguryCachedAd.adDisplay.billableImpressionListener.set(Boolean.TRUE);
    }

    @Override
    public void onAdClicked() {
        oguryCachedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public void onAdClosed() {
        oguryCachedAd.adDisplay.closeListener.set(Boolean.TRUE);
    }

    @Override
    public void onAdError(OguryError error) {
        Logger.debug("OguryCachedAd - onAdError() for " + oguryCachedAd.adUnitId + ": " + error.getMessage());
        if (!loaded.get()) {
            // Code 2008 maps to NO_FILL and every other code to UNKNOWN; the SDK's message is kept
            // as the failure text in both cases.
            RequestFailure requestFailure = error.getErrorCode() == NO_AD_LOADED ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
            fetchResult.set(new DisplayableFetchResult(new FetchFailure(requestFailure, error.getMessage())));
        } else {
            // After loading, the fetch future is already set, so the error becomes an
            // INTERNAL_ERROR display result with failure UNKNOWN.
            oguryCachedAd.adDisplay.displayEventStream.sendEvent(new DisplayResult(
                    new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, error.getMessage(), RequestFailure.UNKNOWN)));
        }
    }
}
