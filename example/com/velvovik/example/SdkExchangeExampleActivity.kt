package com.velvovik.example

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import com.fyber.Sdk
import com.fyber.fairbid.ads.FairBidListener
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.Interstitial
import com.fyber.fairbid.ads.Rewarded
import com.fyber.fairbid.ads.interstitial.InterstitialListener
import com.fyber.fairbid.ads.mediation.MediatedNetwork
import com.fyber.fairbid.ads.rewarded.RewardedListener
import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.internal.ServiceLocator
import com.fyber.fairbid.mediation.request.MediationRequest
import java.util.concurrent.CopyOnWriteArrayList

/**
 * An app whose placements the exchange alone fills ("sdk-exchange-example"): it starts the SDK,
 * requests an interstitial (8201) and a rewarded ad (8202), shows each once it is available, and
 * logs each listener call; the auction has no content for a second interstitial (8204). The banner (8203) is requested and shown through the SDK's mediation
 * manager, as the public banner API is not in the build yet.
 */
class SdkExchangeExampleActivity : Activity() {

    val log = CopyOnWriteArrayList<String>()

    private fun print(line: String) {
        println("[exchange-example] $line")
        log.add(line)
    }

    private val listener = object : FairBidListener {
        override fun mediationStarted() {
            print("Mediation started")
            Interstitial.request(INTERSTITIAL)
            Rewarded.request(REWARDED)
            Interstitial.request(NO_FILL)
            requestBanner()
        }

        override fun mediationFailedToStart(errorMessage: String, errorCode: Int) =
            print("Mediation failed to start: $errorMessage ($errorCode)")

        override fun onNetworkStarted(network: MediatedNetwork) = print("Network started: ${network.name}")

        override fun onNetworkFailedToStart(network: MediatedNetwork, errorMessage: String) =
            print("Network failed to start: ${network.name}: $errorMessage")
    }

    private inner class AdListener(private val kind: String, private val show: (String) -> Unit) :
        InterstitialListener, RewardedListener {
        override fun onShow(placementId: String, impressionData: ImpressionData) =
            print("$kind $placementId shown (${impressionData.netPayout})")
        override fun onClick(placementId: String) = print("$kind $placementId clicked")
        override fun onHide(placementId: String) = print("$kind $placementId hidden")
        override fun onShowFailure(placementId: String, impressionData: ImpressionData) = print("$kind $placementId failed to show")
        override fun onAvailable(placementId: String) {
            print("$kind $placementId available")
            show(placementId)
        }
        override fun onUnavailable(placementId: String) = print("$kind $placementId unavailable")
        override fun onRequestStart(placementId: String) = print("$kind $placementId requested")
        override fun onCompletion(placementId: String, userRewarded: Boolean) =
            print("$kind $placementId completed, rewarded: $userRewarded")
    }

    private fun requestBanner() {
        val locator = ServiceLocator.INSTANCE
        val future = locator.mediationManager.startPlacementRequest(locator.placementsHandler, BANNER,
            Constants.AdType.BANNER, MediationRequest(Constants.AdType.BANNER, BANNER))
        future.addListener({ result, _ ->
            val winner = result?.networkResult
            if (winner == null || !winner.fetchResult.isSuccess) {
                print("Banner $BANNER unavailable")
                return@addListener
            }
            print("Banner $BANNER available from ${winner.networkModel.name} at ${winner.pricingValue}")
            runOnUiThread {
                val display = winner.networkAdapter.show(Constants.AdType.BANNER, winner.networkModel.instanceId, null)
                display.displayEventStream.addListener({ shown ->
                    val view = shown.bannerWrapper?.realBannerView
                    if (view == null) {
                        print("Banner $BANNER failed to show: ${shown.errorMessage}")
                    } else {
                        (window.decorView as ViewGroup).addView(view)
                        print("Banner $BANNER shown (${shown.bannerWrapper.adWidth}x${shown.bannerWrapper.adHeight})")
                    }
                }, ::runOnUiThread)
                display.clickEventStream.addListener({ print("Banner $BANNER clicked") }, ::runOnUiThread)
            }
        }, ::runOnUiThread)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Interstitial.setInterstitialListener(AdListener("Interstitial") { Interstitial.show(it, this) })
        Rewarded.setRewardedListener(AdListener("Rewarded") { Rewarded.show(it, this) })
        Sdk.configureForAppId("sdk-exchange-example").withFairBidListener(listener).start(this)
    }

    companion object {
        const val INTERSTITIAL = "8201"
        const val REWARDED = "8202"
        const val BANNER = 8203
        const val NO_FILL = "8204"
    }
}
