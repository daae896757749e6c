/*
 * Drives two interstitial placements of the shared test SDK end to end through the public
 * Interstitial API, and checks both the listener calls the recorder saw and what the stub server
 * received. The recorder is set as the listener before each test, so its await calls see every
 * callback of the request. The fill test reads the impression data, shows the ad, and then polls
 * for the impression tracking request. The failure test waits for the unavailable callback and
 * then for the load error event of its placement.
 */
package com.fyber.fairbid.sdk.mediation.adapter

import com.fyber.awaitUntil
import com.fyber.events
import com.fyber.fairbid.ads.AdsRecorder
import com.fyber.fairbid.ads.AdsSdk
import com.fyber.fairbid.ads.Interstitial
import com.fyber.mediation.AnalyticsEventType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * InMobi as the auction's programmatic network, on the SDK started with "sdk-ads-test" (placements
 * 7110 and 7111, whose auction answers name InMobi with markup): its adapter renders the markup.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["adstest"])
class ProgrammaticNetworkTest {
    private val ads = AdsRecorder()
    private val server = AdsSdk.use()

    @Before
    fun listen() = Interstitial.setInterstitialListener(ads)

    @Test
    fun theAuctionsProgrammaticAnswerFillsThroughTheNetworksAdapter() {
        Interstitial.request("7110")
        ads.await("available 7110")
        // The impression data names the rendering SDK of the filled ad, so this checks which
        // network's adapter produced the fill.
        assertEquals("InMobi", Interstitial.getImpressionData("7110").renderingSdk)
        Interstitial.show("7110", AdsSdk.activity)
        ads.await("show 7110", "click 7110", "hide 7110")
        // The tracking request may reach the server after the hide callback, so the server's
        // record is polled before the assert.
        awaitUntil("the impression tracking of 7110") { "track impression 7110" in server.auctions.seen }
        assertTrue("track impression 7110" in server.auctions.seen)
    }

    @Test
    fun aProgrammaticFetchThatFailsLeavesThePlacementUnavailable() {
        Interstitial.request("7111")
        ads.await("unavailable 7111")
        // This is a local function so that each poll reads the server's events anew; only events
        // whose payload names placement 7111 are kept.
        fun loadErrors() = server.events(AnalyticsEventType.PMN_LOAD_ERROR.id)
            .filter { it.getAsJsonObject("payload")["placement_id"].asInt == 7111 }
        awaitUntil("the load error event of 7111") { loadErrors().isNotEmpty() }
        // single() also requires that exactly one load error was reported for the placement.
        assertEquals("inmobi", loadErrors().single().getAsJsonObject("ad_source")["network_name"].asString)
    }
}
