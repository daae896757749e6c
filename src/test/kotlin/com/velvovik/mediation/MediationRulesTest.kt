/*
 * Exercises the mediation rules under Robolectric, using minimal agent and network subclasses in
 * place of real ad SDKs. One test drives a single agent through repeated load failures and reads
 * its wait after each one. Another starts networks that are either locked or throw
 * ClassNotFoundException, and checks their state and listener callbacks. A third checks which
 * values StrictJsonObject reports as missing.
 */
package com.velvovik.mediation

import android.app.Activity
import com.velvovik.internal.services.AdServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediationRulesTest {

    private class Agent : MediationAgent("spot") {
        override fun requestAd() {}
        override fun showAd(activity: Activity) {}
    }

    /**
     * initMain just runs the given lambda, so a test can count starts or throw from inside one.
     */
    private class Network(net: String, val start: () -> Unit) : MediationNetworkBase(net) {
        override val requiredVersion = "1"
        override fun getVersionAndVerify() = "1"
        override fun initMain() = start()
    }

    /** Milliseconds until the agent may request again. */
    private fun Agent.waitLeft() = -lastResponseTime

    @Test
    fun failedRequestsBackOffByHalfAgainUpToTheCapAndErrorTypesHaveTheirOwnDelays() {
        val agent = Agent()
        // Each failure code 3 is expected to stretch the wait by half: 10,000, 15,000, 22,500. By
        // the eleventh failure, 10,000 × 1.5¹⁰ is about 577,000, so the last waits sit at the
        // 500,000 cap.
        val waits = (1..12).map {
            agent.onAdFailedToLoad("no fill", 3, -1)
            // Runs whatever was posted to the main looper before the wait is read.
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            agent.waitLeft()
        }
        assertFalse(agent.isRequestAllowed)
        assertEquals(10_000.0, waits[0].toDouble(), 50.0)
        assertEquals(15_000.0, waits[1].toDouble(), 50.0)
        assertEquals(22_500.0, waits[2].toDouble(), 50.0)
        assertEquals(500_000.0, waits.last().toDouble(), 50.0)

        // Codes 2 and 1004 are expected to set their own waits, 10,000 and 360,000, not the grown
        // one.
        agent.onAdFailedToLoad("offline", 2, -1)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertEquals(10_000.0, agent.waitLeft().toDouble(), 50.0)
        agent.onAdFailedToLoad("capped", 1004, -1)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertEquals(360_000.0, agent.waitLeft().toDouble(), 50.0)

        // A successful load must cache the ad and allow requests again despite the earlier
        // failures.
        agent.onAdLoaded()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertTrue(agent.isAdCached())
        assertTrue(agent.isRequestAllowed)
    }

    @Test
    fun aLockedNetworkWaitsAndAMissingSdkFailsItsStart() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The network is started with a context service built on a live Robolectric activity
        // installed.
        AdServices.setContextService(ContextService(activity))
        var started = 0
        val locked = Network("Locked") { started++ }
        // A locked network should report state 7 to its listener without ever calling initMain.
        locked.lockInitializeNetwork("Locked")
        val told = ArrayList<Int>()
        locked.initialize(object : MediationListener {
            override fun onMediationInitialized(network: MediationNetworkBase) { told.add(network.state) }
        })
        assertEquals(7, locked.state)
        assertEquals(listOf(7), told)
        assertEquals(0, started)
        // The lock lives in the shared AdServices.mediation, so it is removed here for the tests
        // that follow.
        AdServices.mediation.lockedNetworks?.remove("Locked")

        val missing = Network("Missing") { throw ClassNotFoundException("sdk") }
        missing.initialize()
        assertEquals(5, missing.state)
        assertEquals("SDK Not Found", missing.errorMessage)
    }

    @Test
    fun strictJsonTreatsEmptyAndZeroAsMissing() {
        val json = StrictJsonObject("""{"banner_id": "b1", "inter_id": "", "count": 0, "size": 3}""")
        assertEquals("b1", json.bannerValue("id"))
        assertEquals(3, json.getInt("size"))
        // An empty string, a zero number and an absent key must each throw MissingKeyException.
        for (read in listOf({ json.interValue("id") }, { json.getInt("count") }, { json.rewardValue("id") })) {
            try {
                read()
                fail("expected MissingKeyException")
            } catch (e: MissingKeyException) {
            }
        }
    }
}
