package com.velvovik.example

import android.app.Activity
import android.os.Bundle
import com.cleversolutions.ads.Ads
import com.cleversolutions.ads.InitListener
import com.cleversolutions.ads.Manager
import com.velvovik.mediation.ContextService

/**
 * What an app does: builds its managers and logs what it receives.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        manager = Ads.buildManager().withCasId("com.example.app").withListener(listener)
            .build(ContextService(this))
        Ads.buildManager().withDemoMode(true).withListener(listener).build(ContextService(this))
        Ads.buildManager().withCasId("").withListener(listener).build(ContextService(this))
        val again = Ads.buildManager().withCasId("com.example.app").build(ContextService(this))
        print("second build with the same ID returns the same manager: ${again === manager}")
    }
}
