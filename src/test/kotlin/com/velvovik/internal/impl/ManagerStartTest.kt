/*
 * Covers how a manager starts: with the server's config, with a config saved from an earlier
 * start, with failures, and in demo mode. start() builds a manager and then idles the main looper
 * until the start listener hands back an InitResult. It returns both, so tests can check the
 * error, the country and the manager itself. Each test gets a fresh stub server, which some tests
 * stop partway through to force the offline path.
 */
package com.velvovik.internal.impl

import android.app.Activity
import android.os.Looper
import com.cleversolutions.ads.Ads
import com.cleversolutions.ads.InitResult
import com.cleversolutions.ads.Manager
import com.velvovik.internal.Config
import com.velvovik.mediation.ContextService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class ManagerStartTest {

    private lateinit var server: StubServer
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        server = StubServer.start()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Loops for up to 10 s, idling the main looper and sleeping 5 ms each time. If no result
     * arrives, result!! throws, which fails the test.
     */
    private fun start(id: String, demo: Boolean = false): Pair<Manager, InitResult> {
        var result: InitResult? = null
        val manager = Ads.buildManager().withCasId(id).withDemoMode(demo)
            .withListener { result = it }
            .build(ContextService(activity))
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return manager to result!!
    }

    @Test
    fun startsWithTheServersConfigAndSavesIt() {
        val (manager, result) = start("com.example.app")
        assertNull(result.error)
        assertEquals("US", result.countryCode)
        // The result carries the very manager that build returned.
        assertSame(manager, result.manager)
        // A second build with the same ID returns the same manager.
        assertSame(manager, start("com.example.app").first)

        // A successful start saves the server's config under "config_" plus the ID, marked as
        // applied.
        val saved = Config.load(activity, "config_com.example.app")!!
        assertTrue(saved.remoteApplied)
        assertEquals("DTExchange", saved.networks[0].getNetworkName())
    }

    @Test
    fun nextStartUsesTheSavedConfigWithoutTheServer() {
        val (manager, _) = start("com.example.game")
        // The manager is destroyed and the looper idled, so the next build for this ID makes a new
        // manager instead of reusing this one.
        manager.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        // With the server stopped, only the saved config can start the next manager.
        server.stop()
        val (again, result) = start("com.example.game")
        assertNull(result.error)
        // The start from the saved config succeeds and reports "DE".
        assertEquals("DE", result.countryCode)
        assertTrue(again !== manager)
    }

    @Test
    fun anUnknownIdFailsVerificationAndNoServerFailsTheConnection() {
        // The server rejects an unknown ID with "Verification failed". Once the server is stopped,
        // an ID with no saved config fails with "Connection failed".
        assertEquals("Verification failed", start("com.unknown.app").second.error)
        server.stop()
        assertEquals("Connection failed", start("com.offline.app").second.error)
    }

    @Test
    fun demoModeStartsWithoutTheServer() {
        // Demo mode starts even with an empty ID. The manager then has the ID "demo" and runs in
        // test mode.
        val (manager, result) = start("", demo = true)
        assertNull(result.error)
        assertEquals("demo", manager.managerID)
        assertTrue(manager.isTestMode)
    }

    @Test
    fun anEmptyIdWithoutDemoModeIsRejected() {
        // Without demo mode an empty ID yields an InvalidManager. The listener still receives the
        // result, with the error "Not registered ID".
        val (manager, result) = start("")
        assertEquals("Not registered ID", result.error)
        assertTrue(manager is InvalidManager)
    }
}
