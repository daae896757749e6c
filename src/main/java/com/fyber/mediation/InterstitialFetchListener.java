/*
 * Turns each Meta interstitial callback into one signal on shared state. Load and error settle the
 * fetch future, which can be set only once. Display, impression, click and dismissal go to the
 * display stream, billable impression listener, click stream and close listener of the cached ad's
 * AdDisplay. onError relies on the order of these events, because a failed set tells it the fetch
 * has already completed.
 */
package com.fyber.mediation;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

/**
 * Passes a Meta interstitial's callbacks to its cached ad: the load completes the fetch, an error
 * fails it (or the show, once loaded), the showing goes to the ad's display.
 */
public final class InterstitialFetchListener implements InterstitialAdListener {
    public final MetaCachedInterstitialAd interstitialAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public InterstitialFetchListener(
            MetaCachedInterstitialAd interstitialAd,
            SettableFuture<DisplayableFetchResult> fetchResult
    ) {
        this.interstitialAd = interstitialAd;
        this.fetchResult = fetchResult;
    }

    /** The fetch failure of a Meta error; the banner listener shares it. */
    public static FetchFailure toFetchFailure(AdError adError) {
        RequestFailure requestFailure;
        switch (adError.getErrorCode()) {
            // Code 1000 maps to NETWORK_ERROR and 1001 to NO_FILL; every other code becomes
            // UNKNOWN, and the Meta message is kept.
            case 1000:
                requestFailure = RequestFailure.NETWORK_ERROR;
                break;
            case 1001:
                requestFailure = RequestFailure.NO_FILL;
                break;
            default:
                requestFailure = RequestFailure.UNKNOWN;
                break;
        }
        return new FetchFailure(requestFailure, adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Logger.debug("MetaCachedInterstitialAd - onLoad() triggered");
        // Completes the fetch with the cached ad itself as the displayable result.
        fetchResult.set(new DisplayableFetchResult(interstitialAd));
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.debug("MetaCachedInterstitialAd - onError() triggered: " + adError.getErrorMessage());
        // set returns false once the future is already settled, for example after onAdLoaded; the
        // error then goes out as an INTERNAL_ERROR display result instead.
        if (!fetchResult.set(new DisplayableFetchResult(toFetchFailure(adError)))) {
            interstitialAd.adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(
                    DisplayResult.ErrorType.INTERNAL_ERROR, adError.getErrorMessage(), RequestFailure.UNKNOWN)));
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        interstitialAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // The billable impression is marked through its own listener, separately from the display
        // success event.
        interstitialAd.adDisplay.billableImpressionListener.set(Boolean.TRUE);
    }

    @Override
    public void onAdClicked(Ad ad) {
        interstitialAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        interstitialAd.adDisplay.closeListener.set(Boolean.TRUE);
    }
}
