/*
 * Checks two rules for DTExchange: which config entry bids through the mediation SDK, and what
 * happens when that SDK fails to start. The first test works on the adapter alone. It calls
 * prepareSettings and then initBidding and reads the result. The second builds a whole manager
 * against the stub server and follows one interstitial load to its failure.
 */
package com.velvovik.adapters.fairbid

import android.app.Activity
import com.cleversolutions.ads.Ads
import com.velvovik.adapters.DTExchangeAdapter
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.ContextService
import com.velvovik.mediation.MediationInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** The choice of DTExchange's path and a start of the mediation SDK that fails, in a sandbox of their own. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["manageroversdkrules"])
class ManagerOverSdkRulesTest {

    @Test
    fun onlyAnEntryForTheMediationSdkBidsThroughIt() {
        val exchange = DTExchangeAdapter()
        val plain = MediationInfo("DTExchange", "{\"appId\": \"1\", \"inter_id\": \"5\"}")
        // Settings must be prepared from the entry before initBidding is asked for a bid.
        exchange.prepareSettings(plain)
        // The entry has no "mediation": true, so it yields no bid here.
        assertNull(exchange.initBidding(2, plain, null))

        val mediation = DTExchangeAdapter()
        val info = MediationInfo("DTExchange", "{\"appId\": \"app\", \"mediation\": true, \"inter_id\": \"5\", \"reward_id\": \"6\"}")
        mediation.prepareSettings(info)
        // Asked with 4, the mediation entry bids with the placement of its reward_id, "6".
        assertEquals("6", mediation.initBidding(4, info, null)!!.placementId)
        // Asked with 8, even the mediation entry yields no bid.
        assertNull(mediation.initBidding(8, info, null))
    }

    @Test
    fun aFailedStartFailsTheLoadsOfItsBids() {
        // The stub server must be up before the manager is built, because the manager fetches its
        // config from it.
        val server = StubServer.start()
        try {
            // setup() drives the activity through its lifecycle so that the manager gets a live
            // activity.
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val app = AppRecorder()
            val manager = Ads.buildManager().withCasId("com.velvovik.sdk-manager-failed").build(ContextService(activity))
            manager.eventListeners.add(app)
            // Nothing else is loaded, so the only event the app can hear comes from this
            // interstitial.
            manager.loadInterstitial()
            // The mediate server does not know the SDK's app id: the network does not start, it bids nothing.
            runUntil(app.events) { app.events.isNotEmpty() }
            // Exactly one event arrives: the load fails with "No Fill" and nothing is shown.
            assertEquals(listOf("load failed Interstitial No Fill"), app.events)
            // The network is still registered after the failed start, so findNetwork returns it,
            // but it is not initialized and it carries a non-empty error.
            val network = AdServices.mediation.findNetwork("DTExchange")!!
            assertFalse(network.isInitialized)
            assertTrue(network.errorMessage!!.isNotEmpty())
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave it running.
            server.stop()
        }
    }
}
