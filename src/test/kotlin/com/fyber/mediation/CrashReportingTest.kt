/*
 * Checks that crashes are reported to the stub server as SDK events. One case is an uncaught
 * exception on a plain thread after the offer wall has started. The other is a task that throws on
 * the SDK's own executor. A fresh server is started before each test and stopped after it. The
 * first test polls while advancing the main looper and picks its report by the offer wall's app
 * id. The second test matches its report by the exception message, then checks that the executor
 * shuts down and that the SDK's state becomes DISABLED.
 */
package com.fyber.mediation

import android.app.Activity
import android.os.Looper
import com.fyber.Sdk
import com.fyber.awaitUntil
import com.fyber.fairbid.ads.OfferWall
import com.fyber.fairbid.ads.OfferWallStartOptions
import com.fyber.fairbid.ads.offerwall.OfferWallError
import com.fyber.fairbid.ads.offerwall.OfferWallListener
import com.fyber.fairbid.internal.FairBidState
import com.fyber.fairbid.internal.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CrashReportingTest {

    /**
     * This is set anew by setUp for each test and stopped in tearDown, so each test reads the
     * events of its own server.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** The details of the crash event that carries the offer wall's parameters (its app id renamed). */
    private fun offerWallCrash() = server.sdkEvents()
        .filter { it.getAsJsonObject("session").get("event_id").asInt == 2999 }
        .map { it.getAsJsonObject("details") }
        .lastOrNull { it.get("app_id_ofw")?.takeIf { id -> !id.isJsonNull }?.asString == "ofw-app-1" }

    @Test
    fun anUncaughtExceptionAfterTheOfferWallStartIsReportedAsACrashEvent() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The listener does nothing; starting the offer wall is what puts its parameters into the
        // later crash details.
        OfferWall.start(activity, OfferWallStartOptions("ofw-app-1").withSecurityToken("ofw-token-1"), object : OfferWallListener {
            override fun onShow(placementId: String?) {}
            override fun onShowError(placementId: String?, error: OfferWallError) {}
            override fun onClose(placementId: String?) {}
        })
        // Throwing on a separate thread leaves the exception uncaught there, so it goes to the
        // uncaught exception handler instead of failing the test. join() returns only after that
        // handler has run on the dying thread.
        val thread = Thread { throw IllegalStateException("crash under test") }
        thread.start()
        thread.join()
        // The uncaught exception handler is the JVM's: the crash reporters that other tests' SDKs put
        // in front of it report too, so the report of this test's offer wall is the one with its app id.
        val deadline = System.currentTimeMillis() + 10_000
        // Each pass idles the main looper by 100 ms so that work posted there runs. The loop ends
        // on the first matching report or after 10 s, and the assert below then lists the event
        // ids seen.
        while (offerWallCrash() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        val details = offerWallCrash()
        assertTrue("events: ${server.sdkEventIds()}", details != null)
        assertEquals("java.lang.IllegalStateException", details!!.get("exception_name").asString)
        assertEquals("crash under test", details.get("exception_reason").asString)
        assertEquals("Offer Wall", details.get("module").asString)
    }

    /** Its own sandbox: the SDK it starts ends disabled. */
    @Test
    @Config(instrumentedPackages = ["crashreportingtest"])
    fun aTaskThatThrowsOnTheSdksExecutorIsReportedAndDisablesTheSdk() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Sdk.configureForAppId("sdk-start-test").start(activity)
        // The test waits until the SDK has started, so the executor fetched next is the one the
        // running SDK uses.
        awaitUntil("the SDK started") { Sdk.isStarted() }
        val executor = ServiceLocator.INSTANCE.executorService
        // The throwing task is handed straight to the SDK's executor; its report is expected to
        // carry wrapped_runnable set to true.
        executor.execute { throw IllegalStateException("task under test") }

        // The crash is matched by its exception_reason, so another crash event on the same server
        // is not mistaken for this one.
        fun crash() = server.sdkEvents().filter { it.getAsJsonObject("session").get("event_id").asInt == 2999 }
            .map { it.getAsJsonObject("details") }.firstOrNull { it.get("exception_reason")?.asString == "task under test" }
        awaitUntil("the crash event of the task") { crash() != null }
        assertTrue(crash()!!.get("wrapped_runnable").asBoolean)
        // Shutdown is awaited first because the state is asserted once, without polling.
        awaitUntil("the executor shut down") { executor.isShutdown }
        assertEquals(FairBidState.State.DISABLED, ServiceLocator.INSTANCE.fairBidState.value.state)
    }
}
