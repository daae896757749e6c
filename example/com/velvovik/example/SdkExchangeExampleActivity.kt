/*
 * Sets the ad listeners, then starts the SDK with automatic requests disabled. The requests come
 * only from mediationStarted, and their outcomes return through the listeners. AdListener is one
 * class serving both formats: each instance carries a label and a show action, so availability of
 * an interstitial calls Interstitial.show and availability of a rewarded ad calls Rewarded.show.
 * Every callback only formats a line into print, which writes to stdout and appends to log.
 */
package com.velvovik.example

import android.app.Activity
import android.os.Bundle
import com.fyber.Sdk
import com.fyber.fairbid.ads.Banner
import com.fyber.fairbid.ads.FairBidListener
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.Interstitial
import com.fyber.fairbid.ads.Rewarded
import com.fyber.fairbid.ads.banner.BannerError
import com.fyber.fairbid.ads.banner.BannerListener
import com.fyber.fairbid.ads.interstitial.InterstitialListener
import com.fyber.fairbid.ads.mediation.MediatedNetwork
import com.fyber.fairbid.ads.rewarded.RewardedListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * An app whose placements the exchange alone fills ("sdk-exchange-example"): it starts the SDK,
 * requests an interstitial (8201) and a rewarded ad (8202), shows each once it is available, and
 * logs each listener call; the auction has no content for a second interstitial (8204). The banner
 * (8203) is shown through the public banner API, `Banner.show`, and its listener's calls are logged.
 */
class SdkExchangeExampleActivity : Activity() {

    /**
     * A copy-on-write list, so a runner can poll it while SDK callbacks append.
     */
    val log = CopyOnWriteArrayList<String>()

    private fun print(line: String) {
        println("[exchange-example] $line")
        log.add(line)
    }

    private val listener = object : FairBidListener {
        // The only place that requests: each placement is asked for once, after the SDK reports
        // that mediation started.
        override fun mediationStarted() {
            print("Mediation started")
            Interstitial.request(INTERSTITIAL)
            Rewarded.request(REWARDED)
            // Goes through the same interstitial listener, so its outcome is logged with the
            // "Interstitial" label.
            Interstitial.request(NO_FILL)
            Banner.show(BANNER, this@SdkExchangeExampleActivity)
        }

        override fun mediationFailedToStart(errorMessage: String, errorCode: Int) =
            print("Mediation failed to start: $errorMessage ($errorCode)")

        override fun onNetworkStarted(network: MediatedNetwork) = print("Network started: ${network.name}")

        override fun onNetworkFailedToStart(network: MediatedNetwork, errorMessage: String) =
            print("Network failed to start: ${network.name}: $errorMessage")
    }

    /**
     * Combines both listener interfaces so one class serves both formats; kind labels the lines,
     * and show is the format's own show call.
     */
    private inner class AdListener(private val kind: String, private val show: (String) -> Unit) :
        InterstitialListener, RewardedListener {
        override fun onShow(placementId: String, impressionData: ImpressionData) =
            print("$kind $placementId shown (${impressionData.netPayout})")
        override fun onClick(placementId: String) = print("$kind $placementId clicked")
        override fun onHide(placementId: String) = print("$kind $placementId hidden")
        override fun onShowFailure(placementId: String, impressionData: ImpressionData) = print("$kind $placementId failed to show")
        override fun onAvailable(placementId: String) {
            print("$kind $placementId available")
            // Runs on every availability call, with no check for an earlier show of the same
            // placement.
            show(placementId)
        }
        override fun onUnavailable(placementId: String) = print("$kind $placementId unavailable")
        override fun onRequestStart(placementId: String) = print("$kind $placementId requested")
        override fun onCompletion(placementId: String, userRewarded: Boolean) =
            print("$kind $placementId completed, rewarded: $userRewarded")
    }

    private val banners = object : BannerListener {
        override fun onRequestStart(placementId: String) = print("Banner $placementId requested")
        override fun onLoad(placementId: String) = print("Banner $placementId available")
        override fun onShow(placementId: String, impressionData: ImpressionData) =
            print("Banner $placementId shown (${impressionData.renderingSdk}, ${impressionData.netPayout})")
        override fun onClick(placementId: String) = print("Banner $placementId clicked")
        override fun onError(placementId: String, error: BannerError) =
            print("Banner $placementId failed: ${error.errorMessage}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listeners are set before start, so the callbacks for the requests made in
        // mediationStarted have somewhere to go.
        Interstitial.setInterstitialListener(AdListener("Interstitial") { Interstitial.show(it, this) })
        Rewarded.setRewardedListener(AdListener("Rewarded") { Rewarded.show(it, this) })
        Banner.setBannerListener(banners)
        // No automatic requests: the example requests each placement once.
        Sdk.configureForAppId("sdk-exchange-example").withFairBidListener(listener).disableAutoRequesting().start(this)
    }

    /**
     * Placement IDs are kept as strings because the request and show calls take strings.
     */
    companion object {
        const val INTERSTITIAL = "8201"
        const val REWARDED = "8202"
        const val BANNER = "8203"
        const val NO_FILL = "8204"
    }
}
