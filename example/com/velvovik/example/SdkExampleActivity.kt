package com.velvovik.example

import android.app.Activity
import android.os.Bundle
import com.fyber.Sdk
import com.fyber.fairbid.ads.FairBidListener
import com.fyber.fairbid.ads.mediation.MediatedNetwork
import com.fyber.fairbid.internal.ServiceLocator
import java.util.concurrent.CopyOnWriteArrayList

/**
 * What an app does with the mediation SDK's own API: starts it with its app id (from the intent,
 * else "sdk-example-app") and a listener, logs each listener call and the config's placements,
 * and tries a second start.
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
        }

        override fun mediationFailedToStart(errorMessage: String, errorCode: Int) =
            print("Mediation failed to start: $errorMessage ($errorCode)")

        override fun onNetworkStarted(network: MediatedNetwork) = print("Network started: ${network.name} ${network.version}")

        override fun onNetworkFailedToStart(network: MediatedNetwork, errorMessage: String) =
            print("Network failed to start: ${network.name}: $errorMessage")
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
    }
}
