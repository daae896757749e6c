/*
 * Covers two failed starts, each a nested class run by the Enclosed runner under its own
 * instrumented package. In one, the start answer lacks init_timestamp: the SDK reports
 * SDK_START_FAIL, still starts the registered test adapter, and keeps MEDIATION_START in its
 * queue. In the other, the server answers the app id with a 404: the listener hears the failure
 * and no placements load.
 */
package com.fyber

import android.app.Activity
import com.fyber.fairbid.internal.ServiceLocator
import com.fyber.fairbid.mediation.abstr.NetworkAdapter
import com.fyber.mediation.AnalyticsEventType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.runners.Enclosed
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/**
 * Starts that go wrong. The SDK starts once per process, so each case has its own Robolectric
 * sandbox (a distinct Config).
 */
@RunWith(Enclosed::class)
class SdkStartFailuresTest {

    @RunWith(RobolectricTestRunner::class)
    @Config(instrumentedPackages = ["sdkstartfailures.noinit"])
    class StartAnswerWithoutInitTimestamp {
        private val server = StubServer.start()

        @After
        fun tearDown() = server.stop()

        @Test
        fun reportsTheStartFailureAndHoldsTheOtherEvents() {
            // The adapter is registered before the start so that the config's teststub network
            // finds it; true makes its onStart succeed.
            NetworkAdapter.registeredAdapters[TestNetworkAdapter::class.java] = TestNetworkAdapter("teststub", true)
            val listener = RecordingListener()
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            assertTrue(Sdk.configureForAppId("sdk-no-init-test").withFairBidListener(listener).start(activity))
            val queue = ServiceLocator.INSTANCE.queuingEventSender
            awaitUntil("the start failure event and the queued mediation start") {
                // Both parts must hold: the failure event is at the server, and MEDIATION_START is
                // among the queue's pending events, which shows it was held rather than sent.
                server.events(AnalyticsEventType.SDK_START_FAIL.id).isNotEmpty() &&
                    queue.pendingEvents.any { it.sessionData.eventId == AnalyticsEventType.MEDIATION_START.id }
            }
            val details = server.events(AnalyticsEventType.SDK_START_FAIL.id).single().getAsJsonObject("details")
            // Status 200 means the HTTP answer itself succeeded; the failure comes from the body
            // missing the key.
            assertEquals(200, details["status_code"].asInt)
            assertEquals("Missing \"init_timestamp\" key on the response", details["error_message"].asString)
            // The mediation still starts, but its events wait for a start answer with the timestamp.
            assertEquals(listOf("started", "network started: Test teststub 1.0"), listener.calls)
            // Other tests' SDKs in this JVM may still send their ad events here; the start's own events are these.
            val startEvents = setOf(AnalyticsEventType.SDK_START.id, AnalyticsEventType.SDK_START_FAIL.id, AnalyticsEventType.MEDIATION_START.id)
            // Of the start's own events, only SDK_START and then SDK_START_FAIL were sent;
            // MEDIATION_START stays in the queue.
            assertEquals(listOf(AnalyticsEventType.SDK_START.id, AnalyticsEventType.SDK_START_FAIL.id), server.sdkEventIds().filter { it in startEvents })
            // A queue that is not idle still holds events.
            assertFalse(queue.isIdle.get())
        }
    }

    @RunWith(RobolectricTestRunner::class)
    @Config(instrumentedPackages = ["sdkstartfailures.unknownapp"])
    class UnknownAppId {
        private val server = StubServer.start()

        @After
        fun tearDown() = server.stop()

        @Test
        fun tellsTheListenerThatTheMediationDidNotStart() {
            val listener = RecordingListener()
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            assertTrue(Sdk.configureForAppId("sdk-unknown-app").withFairBidListener(listener).start(activity))
            awaitUntil("the listener's answer") { listener.calls.isNotEmpty() }
            // The text follows RecordingListener's format: the error message, then the code 404 in
            // brackets.
            assertEquals(listOf("failed: Unknown app id (404)"), listener.calls)
            // The start still counts as started, but after the 404 the SDK is not initialized and
            // has no placements.
            assertTrue(Sdk.isStarted())
            assertFalse(Sdk.isInitialized())
            assertTrue(ServiceLocator.INSTANCE.placementsHandler.placements.isEmpty())
        }
    }
}
