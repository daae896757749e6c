/*
 * Shares one SDK start across all tests. The private Started object performs the start, a second
 * start attempt and the wait in its init, so the first test to touch Started runs them and later
 * tests read the same server and listener. The config names teststub, failingstub and absentnet,
 * and absentnet has no adapter. The tests check the start's return values, the parsed placements
 * and settings, the order of events, the adapter results, the install report, and that later
 * mediate answers change nothing.
 */
package com.fyber

import android.app.Activity
import android.os.Looper
import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.internal.ServiceLocator
import com.fyber.fairbid.mediation.abstr.NetworkAdapter
import com.fyber.fairbid.mediation.config.MediateEndpointCallback
import com.fyber.fairbid.user.UserInfo
import com.fyber.mediation.AnalyticsEventType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

/**
 * The SDK started once with "sdk-start-test" against the stand-in server, with two test adapters
 * (one that starts, one that does not) and a network the app has no adapter for. The SDK starts
 * once per process, so this class has its own Robolectric sandbox (a distinct Config).
 */
private class FailingAdapter : TestNetworkAdapter("failingstub", false)

/**
 * A Kotlin object is initialized once, lazily and thread-safely, so whichever test touches Started
 * first runs this start and the other tests reuse its results.
 */
private object Started {
    val server: StubServer = StubServer.start()
    val listener = RecordingListener()
    val working = TestNetworkAdapter("teststub", true)
    val first: Boolean
    val second: Boolean

    init {
        // Adapters are keyed by class, so FailingAdapter needs its own subclass to get an entry
        // apart from TestNetworkAdapter's.
        NetworkAdapter.registeredAdapters[TestNetworkAdapter::class.java] = working
        NetworkAdapter.registeredAdapters[FailingAdapter::class.java] = FailingAdapter()
        UserInfo.setUserId("start-test-user")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // first is the real start; second tries another app id in the same process and is expected
        // to return false.
        first = Sdk.configureForAppId("sdk-start-test").withFairBidListener(listener).start(activity)
        second = Sdk.configureForAppId("sdk-other-app").withFairBidListener(RecordingListener()).start(activity)
        // The four calls are started plus the three network outcomes checked in
        // startsTheAdaptersThatTheConfigNames.
        awaitUntil("the mediation start event and the four listener calls") { server.events(AnalyticsEventType.MEDIATION_START.id).isNotEmpty() && listener.calls.size >= 4 }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sdkstarttest"])
class SdkStartTest {

    @Test
    fun startsOnceAndTellsTheListener() {
        assertTrue(Started.first)
        // The refused second start leaves the API key and the SDK_START count at the first start's
        // values.
        assertFalse(Started.second)
        assertTrue(Sdk.isStarted() && Sdk.isInitialized())
        assertEquals("sdk-start-test", Sdk.getApiKey())
        assertEquals("started", Started.listener.calls.first())
        assertEquals(1, Started.server.events(AnalyticsEventType.SDK_START.id).size)
    }

    @Test
    fun loadsTheConfigsPlacementsAndSettings() {
        val server = Started.server
        val placements = ServiceLocator.INSTANCE.placementsHandler.placements
        assertEquals(listOf("Start interstitial", "Start banner"), placements.values.map { it.name })
        val interstitial = ServiceLocator.INSTANCE.placementsHandler.getPlacementForId(6201)
        assertEquals(Constants.AdType.INTERSTITIAL, interstitial.adType)
        val adUnit = interstitial.defaultAdUnit
        assertEquals(62011, adUnit.id)
        assertEquals(listOf("ts-1"), adUnit.networkModels.map { it.instanceId })
        // tta and display_timeout are read back as Ints through the SDK's internal getter, which
        // shows that the config's values reached the ad unit and the interstitial settings.
        assertEquals(60, adUnit.configuration.`get$fairbid_sdk_release`<Int>("tta"))
        // The marketplace and active-user URLs are expected to point at the StubServer's paths.
        assertEquals(server.baseUrl() + "/auction", adUnit.marketplaceUrl)

        val config = ServiceLocator.INSTANCE.mediationConfig
        assertEquals(10, config.sdkConfiguration.interstitial.`get$fairbid_sdk_release`<Int>("display_timeout"))
        assertEquals(30, config.sessionBackgroundTimeout)
        assertEquals(server.baseUrl() + "/active-user", config.reportActiveUserUrl)
        // absentnet stays among the config's networks even though no adapter exists for it; the
        // order is the config's.
        assertEquals(listOf("teststub", "failingstub", "absentnet"), config.networks.keys.toList())
    }

    @Test
    fun reportsTheStartAndThenTheEventsItHeld() {
        val ids = Started.server.sdkEventIds()
        // The start event goes first; the others wait in the queue for its answer.
        assertEquals(AnalyticsEventType.SDK_START.id, ids.first())
        val details = Started.server.events(AnalyticsEventType.SDK_START.id).single().getAsJsonObject("details")
        assertEquals("sdk-start-test", details["app_id"].asString)
        assertEquals("start-test-user", details["user_id"].asString)
        assertEquals(Sdk.SDK_VERSION, details["sdk_version"].asString)
        // Only MEDIATION_START's presence is checked, not its position.
        assertTrue(AnalyticsEventType.MEDIATION_START.id in ids)
    }

    @Test
    fun startsTheAdaptersThatTheConfigNames() {
        val calls = Started.listener.calls
        assertTrue(calls.containsAll(listOf(
            "network started: Test teststub 1.0",
            "network failed: Test failingstub: Unknown reason",
            "network failed: absentnet: Adapter not found"
        )))
        assertEquals("value", Started.working.configuration.`get$fairbid_sdk_release`<String>("key"))
        val server = Started.server
        assertEquals("teststub", server.events(AnalyticsEventType.ADAPTER_START_SUCCESS.id).single()
            .getAsJsonObject("ad_source")["network_name"].asString)
        // There are two failures: failingstub, whose onStart reports false, and absentnet, which
        // has no adapter.
        assertEquals(2, server.events(AnalyticsEventType.ADAPTER_START_FAILURE.id).size)
        // The mediation start lists the statuses of the adapters made.
        val adapters = server.events(AnalyticsEventType.MEDIATION_START.id).single().getAsJsonArray("adapters")
        // absentnet is missing here because no adapter was made for it; has_error follows each
        // adapter's start result.
        assertEquals(listOf("teststub", "failingstub"), adapters.map { it.asJsonObject["adapter_class"].asString })
        assertEquals(listOf(false, true), adapters.map { it.asJsonObject["has_error"].asBoolean })
    }

    @Test
    fun reportsTheInstall() {
        val server = Started.server
        // The install report is awaited on its own, because the shared setup waits only for the
        // mediation start and the listener calls.
        awaitUntil("the install report") { server.installs().isNotEmpty() }
        val install = server.installs().single()
        assertEquals("sdk-start-test", install["app_id"].asString)
        assertEquals("start-test-user", install["user_id"].asString)
        assertTrue(install["install"].asBoolean)
    }

    @Test
    fun laterMediateAnswersNeitherStartNorFailTheMediationAgain() {
        val server = Started.server
        val handler = ServiceLocator.INSTANCE.mediateEndpointHandler
        val before = ServiceLocator.INSTANCE.placementsHandler.placements
        // As the display path asks again after each show.
        handler.requester.request(MediateEndpointCallback(handler, false), false)
        // A new map instance, compared by identity, marks that the second mediate answer has been
        // applied.
        awaitUntil("the second mediate answer") { ServiceLocator.INSTANCE.placementsHandler.placements !== before }
        // onFailure is called directly with a 500; idling the main looper then runs anything it
        // posted.
        handler.onFailure(500, "Server error", false)
        shadowOf(Looper.getMainLooper()).idle()

        // The placement ids are the same, with one started call, no failed call, one
        // MEDIATION_START and one ADAPTER_START_SUCCESS, so neither later answer restarted or
        // failed the mediation.
        assertEquals(before.keys, ServiceLocator.INSTANCE.placementsHandler.placements.keys)
        assertEquals(1, Started.listener.calls.count { it == "started" })
        assertFalse(Started.listener.calls.any { it.startsWith("failed") })
        assertEquals(1, server.events(AnalyticsEventType.MEDIATION_START.id).size)
        assertEquals(1, server.events(AnalyticsEventType.ADAPTER_START_SUCCESS.id).size)
    }
}
