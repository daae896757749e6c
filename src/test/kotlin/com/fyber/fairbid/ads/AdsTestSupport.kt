package com.fyber.fairbid.ads

import android.app.Activity
import com.fyber.Sdk
import com.fyber.awaitUntil
import com.fyber.fairbid.ads.interstitial.InterstitialListener
import com.fyber.fairbid.ads.rewarded.RewardedListener
import com.fyber.fairbid.internal.ServiceLocator
import org.robolectric.Robolectric
import stubserver.StubServer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK started once with "sdk-ads-test" against the stand-in server (its AdMob instances fill
 * through the AdMob adapter and stand-in, the auction answers TMN for the placements it lists). The
 * SDK starts once per process, so the tests that use it share one Robolectric sandbox: the Config
 * with instrumentedPackages "adstest"; each test uses placements of its own.
 */
object AdsSdk {
    /**
     * A Kotlin object starts on first use, so the first test that touches AdsSdk starts the
     * server, the activity and the SDK for the whole sandbox.
     */
    val server: StubServer = StubServer.start()
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    init {
        Sdk.configureForAppId("sdk-ads-test").start(activity)
        // Both must hold, or a test's first request could run before the adapters it fills through
        // have started.
        awaitUntil("the SDK config and the adapters") { Sdk.isInitialized() && ServiceLocator.INSTANCE.adapterPool.adaptersStarted.isDone }
    }

    /**
     * Points the settings read at each request (the auction's and the events' addresses) at this
     * server again, as the tests of other sandboxes start servers of their own.
     */
    fun use(): StubServer {
        // System properties are JVM-wide and outlive the sandbox, so each test calls this before
        // any request. A test that repoints them must call it again afterwards.
        System.setProperty("fairbid.exchange.endpoint", server.baseUrl() + "/auction")
        System.setProperty("fairbid.events.endpoint", server.baseUrl() + "/event")
        return server
    }
}

/** Records the ads' listener calls, one line each: the callback and the placement id. */
class AdsRecorder : InterstitialListener, RewardedListener {
    /**
     * Copy-on-write, so the test can read while callbacks append from other threads.
     */
    val calls = CopyOnWriteArrayList<String>()
    val impressions = CopyOnWriteArrayList<ImpressionData>()

    override fun onShow(placementId: String, impressionData: ImpressionData) {
        impressions += impressionData
        calls += "show $placementId"
    }
    override fun onClick(placementId: String) { calls += "click $placementId" }
    override fun onHide(placementId: String) { calls += "hide $placementId" }
    override fun onShowFailure(placementId: String, impressionData: ImpressionData) { calls += "showFailure $placementId" }
    override fun onAvailable(placementId: String) { calls += "available $placementId" }
    override fun onUnavailable(placementId: String) { calls += "unavailable $placementId" }
    override fun onRequestStart(placementId: String) { calls += "requestStart $placementId" }
    override fun onCompletion(placementId: String, userRewarded: Boolean) { calls += "completion $placementId $userRewarded" }

    /** Runs the main looper until all the calls were made; fails the test, naming them, when they are not. */
    fun await(vararg expected: String) = awaitUntil("the calls ${expected.toList()}") { calls.containsAll(expected.toList()) }
}
