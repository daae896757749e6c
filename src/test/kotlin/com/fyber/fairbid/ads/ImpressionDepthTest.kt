/*
 * Follows one placement through two shows and checks the session's impression depth in each place
 * it appears. Before each show, getImpressionData reports the impressions so far (0, then 1);
 * onShow reports the count including the ad being shown (1, then 2). The third request is sent to
 * a local JDK HttpServer that keeps the JSON body, so the test can read the depth the auction
 * request carries. Auto-requesting is turned off so that fills come only from the explicit
 * requests, which keeps the "available" count exact.
 */
package com.fyber.fairbid.ads

import com.fyber.awaitUntil
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Each shown interstitial counts in the session's impression depth, which the next auction request
 * carries. Its own Robolectric sandbox, so that the session has shown nothing before.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["impressiondepthtest"])
class ImpressionDepthTest {
    private val ads = AdsRecorder()

    @Test
    fun theSecondInterstitialShownInASessionHasDepthTwo() {
        // Reading AdsSdk starts the SDK in this sandbox, and use() points the endpoints at its
        // server.
        AdsSdk.use()
        Interstitial.setInterstitialListener(ads)
        Interstitial.disableAutoRequesting("7101")
        Interstitial.request("7101")
        ads.await("available 7101")
        assertEquals(0, Interstitial.getImpressionData("7101").impressionDepth)
        Interstitial.show("7101", AdsSdk.activity)
        ads.await("show 7101", "hide 7101")

        Interstitial.request("7101")
        // The earlier "available 7101" line is still in the list, so the wait counts for a second
        // one.
        awaitUntil("the second fill of 7101") { ads.calls.count { it == "available 7101" } == 2 }
        assertEquals(1, Interstitial.getImpressionData("7101").impressionDepth)
        Interstitial.show("7101", AdsSdk.activity)
        awaitUntil("the second impression") { ads.impressions.size == 2 }
        assertEquals(listOf(1, 2), ads.impressions.map { it.impressionDepth })

        // The next request's auction body (kept here, answered with no fill) tells the same depth.
        val bodies = CopyOnWriteArrayList<JsonObject>()
        // Port 0 lets the system pick a free port, which is read back below from
        // auction.address.port.
        val auction = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        auction.createContext("/auction") { exchange ->
            bodies += JsonParser.parseReader(exchange.requestBody.reader()).asJsonObject
            // 204 with a length of -1 sends no body, which the test treats as no fill.
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        auction.start()
        try {
            System.setProperty("fairbid.exchange.endpoint", "http://127.0.0.1:${auction.address.port}/auction")
            Interstitial.request("7101")
            awaitUntil("the next auction request") { bodies.isNotEmpty() }
            // Reads contextual_data.user_sessions[0].impressions from the first captured body; the
            // test expects 2 after two shows.
            val session = bodies.first().getAsJsonObject("contextual_data").getAsJsonArray("user_sessions")[0].asJsonObject
            assertEquals(2, session["impressions"].asInt)
        } finally {
            // Stops the local server and points the endpoints back at the shared server even when
            // an assertion fails, so later tests in the sandbox reach their server.
            auction.stop(0)
            AdsSdk.use()
        }
    }
}
