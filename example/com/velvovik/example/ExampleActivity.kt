package com.velvovik.example

import android.app.Activity
import android.os.Bundle
import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.AdEvent
import com.cleversolutions.ads.AdInfo
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.Ads
import com.cleversolutions.ads.ConsentFlow
import com.cleversolutions.ads.InitListener
import com.cleversolutions.ads.Manager
import com.velvovik.mediation.ContextService

/**
 * What an app does: builds its managers (the first with a consent flow), loads and shows an
 * interstitial and a rewarded ad, and logs each callback it receives.
 */
class ExampleActivity : Activity() {

    val log = ArrayList<String>()
    lateinit var manager: Manager

    private fun print(line: String) {
        println("[example] $line")
        log.add(line)
    }

    private val listener = InitListener { result ->
        print("InitResult(id=${result.manager.managerID}, error=${result.error}, country=${result.countryCode})")
    }

    private fun callback(type: AdType) = object : AdCallback {
        override fun onShown(ad: AdInfo) = print("$type shown by ${ad.network} at cpm ${ad.cpm}")
        override fun onShowFailed(message: String) = print("$type show failed: $message")
        override fun onClicked() = print("$type clicked")
        override fun onComplete() = print("$type completed")
        override fun onClosed() {
            print("$type closed")
            if (type == AdType.Interstitial) manager.loadRewarded()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        manager = Ads.buildManager().withCasId("com.example.app").withListener(listener)
            .withConsentFlow(ConsentFlow().apply { listener = ConsentFlow.Listener { print("consent: $it") } })
            .build(ContextService(this))
        Ads.buildManager().withDemoMode(true).withListener(listener).build(ContextService(this))
        Ads.buildManager().withCasId("").withListener(listener).build(ContextService(this))
        val again = Ads.buildManager().withCasId("com.example.app").build(ContextService(this))
        print("second build with the same ID returns the same manager: ${again === manager}")

        manager.showInterstitial(this, callback(AdType.Interstitial))
        manager.eventListeners.add(object : AdEvent {
            override fun onLoaded(type: AdType) {
                print("$type loaded")
                if (type == AdType.Interstitial) manager.showInterstitial(this@ExampleActivity, callback(type))
                else manager.showRewarded(this@ExampleActivity, callback(type))
            }

            override fun onFailed(type: AdType, error: String) = print("$type failed to load: $error")
        })
        manager.loadInterstitial()
    }
}
