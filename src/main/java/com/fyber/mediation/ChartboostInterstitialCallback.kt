/*
 * Forwards Chartboost interstitial callbacks to the cached ad that owns this callback. A load
 * outcome is written to the cached ad's result, either as a mapped failure or as the cached ad
 * itself once its interstitial is stored. Show errors are mapped and pushed onto the ad's display
 * event stream, while dismiss, click and a successful show become close, click and impression
 * calls.
 */
package com.fyber.mediation

import com.chartboost.sdk.ads.Ad
import com.chartboost.sdk.ads.Interstitial
import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.fyber.fairbid.common.lifecycle.DisplayResult
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult

@Suppress("RedundantOverride")
internal class ChartboostInterstitialCallback(
    private val cachedAd: ChartboostInterstitialCachedAd
) :
    InterstitialCallback {

    override fun onAdDismiss(event: DismissEvent) {
        cachedAd.onClose()
    }

    override fun onAdClicked(event: ClickEvent, e: ClickError?) {
        cachedAd.onClick()
    }

    override fun onAdShown(event: ShowEvent, e: ShowError?) {
        if (e == null) {
            cachedAd.onImpression()
        } else {
            val displayError = DisplayErrorHolder(DisplayErrorMapper.mapShowError(e))

            Logger.debug("ChartboostInterstitialCachedAd - onShowError() called")
            cachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult(displayError.displayError))
        }
    }

    /**
     * Left empty because impressions are reported from onAdShown when it carries no error.
     */
    override fun onImpressionRecorded(event: ImpressionEvent) {}

    override fun onAdRequestedToShow(event: ShowEvent) {}

    override fun onAdLoaded(event: CacheEvent, e: CacheError?) {
        if (e != null) {
            val loadError = DisplayErrorMapper.mapCacheError(e)
            Logger.debug("ChartboostInterstitialCachedAd - onLoadError() called")
            cachedAd.result.set(DisplayableFetchResult(loadError.failure))
        } else {
            // The interstitial is stored before the result is set, so anything reading the result
            // already finds the ad attached.
            val interstitial = event.ad as Interstitial;
            Logger.debug("ChartboostInterstitialCachedAd - onLoad() called")
            cachedAd.interstitialAd = interstitial
            cachedAd.result.set(DisplayableFetchResult(cachedAd))
        }
    }
}
