package com.velvovik.example

import android.app.Activity
import android.os.Bundle
import com.fyber.Sdk
import com.fyber.fairbid.ads.FairBidListener
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.Interstitial
import com.fyber.fairbid.ads.Rewarded
import com.fyber.fairbid.ads.interstitial.InterstitialListener
import com.fyber.fairbid.ads.rewarded.RewardedListener
import com.fyber.fairbid.ads.mediation.MediatedNetwork
import com.fyber.fairbid.internal.ServiceLocator
import java.util.concurrent.CopyOnWriteArrayList

/**
 * What an app does with the mediation SDK's own API: starts it with its app id (from the intent,
 * else "sdk-example-app") and a listener, logs each listener call and the config's placements,
 * and tries a second start. Once the mediation started it requests the config's interstitial and
 * rewarded placements and a placement id the config does not name, shows each ad when it is
 * available, and logs the ads' listener calls.
 */
class SdkExampleActivity : Activity() {

    val log = CopyOnWriteArrayList<String>()

    private fun print(line: String) {
        println("[sdk-example] $line")
        log.add(line)
    }

    private val listener = object : FairBidListener {
        override fun mediationStarted() {
            print("Mediation started")
            ServiceLocator.INSTANCE.placementsHandler.placements.values.forEach {
                print("Placement ${it.name} (${it.adType}, id ${it.id})")
            }
            Interstitial.setInterstitialListener(ads)
            Rewarded.setRewardedListener(ads)
            Interstitial.request(INTERSTITIAL)
            Rewarded.request(REWARDED)
            Interstitial.request(UNKNOWN)
        }

        override fun mediationFailedToStart(errorMessage: String, errorCode: Int) =
            print("Mediation failed to start: $errorMessage ($errorCode)")

        override fun onNetworkStarted(network: MediatedNetwork) = print("Network started: ${network.name} ${network.version}")

        override fun onNetworkFailedToStart(network: MediatedNetwork, errorMessage: String) =
            print("Network failed to start: ${network.name}: $errorMessage")
    }

    private val shown = CopyOnWriteArrayList<String>()

    /** The ads' listener: logs each call and shows an ad once when it becomes available. */
    private val ads = object : InterstitialListener, RewardedListener {
        override fun onRequestStart(placementId: String) = print("Ad $placementId onRequestStart")

        override fun onAvailable(placementId: String) {
            print("Ad $placementId onAvailable")
            if (placementId !in shown) {
                shown += placementId
                if (placementId == REWARDED) Rewarded.show(placementId, this@SdkExampleActivity)
                else Interstitial.show(placementId, this@SdkExampleActivity)
            }
        }

        override fun onUnavailable(placementId: String) = print("Ad $placementId onUnavailable")

        override fun onShow(placementId: String, impressionData: ImpressionData) = print(
            "Ad $placementId onShow: ${impressionData.renderingSdk} ${impressionData.placementType}, " +
                "${impressionData.netPayout} ${impressionData.currency} (${impressionData.priceAccuracy})"
        )

        override fun onShowFailure(placementId: String, impressionData: ImpressionData) = print("Ad $placementId onShowFailure")

        override fun onClick(placementId: String) = print("Ad $placementId onClick")

        override fun onHide(placementId: String) = print("Ad $placementId onHide")

        override fun onCompletion(placementId: String, userRewarded: Boolean) =
            print("Ad $placementId onCompletion: rewarded $userRewarded")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appId = intent.getStringExtra(APP_ID) ?: "sdk-example-app"
        print("Start for $appId: ${Sdk.configureForAppId(appId).withFairBidListener(listener).start(this)}")
        print("Second start: ${Sdk.configureForAppId(appId).withFairBidListener(listener).start(this)}")
        print("Started: ${Sdk.isStarted()}")
    }

    companion object {
        const val APP_ID = "app_id"
        const val INTERSTITIAL = "6101"
        const val REWARDED = "6102"
        const val UNKNOWN = "6199"
    }
}
