package com.fyber

import android.content.Context
import android.os.Looper
import com.fyber.fairbid.ads.FairBidListener
import com.fyber.fairbid.ads.mediation.MediatedNetwork
import com.fyber.fairbid.common.lifecycle.AdDisplay
import com.fyber.fairbid.common.lifecycle.FetchOptions
import com.fyber.fairbid.internal.ActivityProvider
import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.mediation.abstr.NetworkAdapter
import com.fyber.mediation.FetchRequest
import com.fyber.mediation.PlacementShow
import com.google.gson.JsonObject
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration
import java.util.EnumSet
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A network adapter for the tests, under the canonical name the stand-in config names: its start
 * succeeds or fails as asked, and it keeps the settings it was started with.
 */
open class TestNetworkAdapter(
    private val name: String,
    private val startWorks: Boolean,
    context: Context? = null,
    activityProvider: ActivityProvider? = null
) : NetworkAdapter(context, activityProvider) {
    override fun getCanonicalName() = name
    override fun getMarketingName() = "Test $name"
    override fun getMarketingVersion() = "1.0"
    override fun getIconResource() = 0
    override fun getAllAdTypeCapabilities(): EnumSet<Constants.AdType> = EnumSet.of(Constants.AdType.INTERSTITIAL)
    override fun getActivities() = emptyList<String>()
    override fun isOnBoard() = true
    /**
     * Fetch and show throw, so these adapters can only serve tests of starting; any fetch or show
     * through one ends in UnsupportedOperationException.
     */
    override fun fetch(fetchOptions: FetchOptions): FetchRequest = throw UnsupportedOperationException()
    override fun show(adType: Constants.AdType, instanceId: String, placementShow: PlacementShow): AdDisplay =
        throw UnsupportedOperationException()
    override fun isReady(adType: Constants.AdType, instanceId: String) = false
    override fun getTestModeInfo() = Pair(marketingName, false)
    override fun onStart() {
        // The start result is whatever the test passed in, so one class covers both a network that
        // starts and one that fails.
        adapterStarted.set(startWorks)
    }
}

/** Records the listener's calls, one line each. */
class RecordingListener : FairBidListener {
    /**
     * Copy-on-write, so the test can read the list while a callback on another thread appends to
     * it.
     */
    val calls = CopyOnWriteArrayList<String>()
    override fun mediationStarted() {
        calls += "started"
    }
    override fun mediationFailedToStart(errorMessage: String, errorCode: Int) {
        calls += "failed: $errorMessage ($errorCode)"
    }
    override fun onNetworkStarted(network: MediatedNetwork) {
        calls += "network started: ${network.name} ${network.version}"
    }
    override fun onNetworkFailedToStart(network: MediatedNetwork, errorMessage: String) {
        calls += "network failed: ${network.name}: $errorMessage"
    }
}

/** Runs the main looper until the condition holds; fails the test, saying what was awaited, after 10 s. */
fun awaitUntil(what: String, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        // fail throws, which ends the loop.
        if (System.currentTimeMillis() >= deadline) fail("Not within 10 s: $what")
        // Each pass moves the main looper's clock 100 ms and sleeps 10 ms of real time. The
        // deadline is wall-clock, so 10 s can cover about 1000 passes, up to about 100 s of looper
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
}

/** The events of the id that the server received. */
fun StubServer.events(id: Int): List<JsonObject> = sdkEvents().filter { it.getAsJsonObject("session")["event_id"].asInt == id }
