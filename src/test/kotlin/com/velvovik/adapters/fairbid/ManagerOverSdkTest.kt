package com.velvovik.adapters.fairbid

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.AdEvent
import com.cleversolutions.ads.AdInfo
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.Ads
import com.cleversolutions.ads.BannerAdListener
import com.cleversolutions.ads.Manager
import com.cleversolutions.ads.android.CASBannerView
import com.cleversolutions.ads.core.SettingsHolder
import com.fyber.Sdk
import com.fyber.fairbid.internal.ServiceLocator
import com.fyber.fairbid.mediation.abstr.NetworkAdapter
import com.fyber.fairbid.sdk.mediation.adapter.admob.AdMobAdapter
import com.fyber.fairbid.sdk.mediation.adapter.mintegral.MintegralAdapter
import com.fyber.fairbid.user.Gender
import com.fyber.fairbid.user.UserInfo
import com.fyber.mediation.AppVersions
import com.fyber.mediation.SdkInfo
import com.fyber.mediation.TestSuiteStore
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.ContextService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** Records what the app hears, one line each. */
internal class AppRecorder : AdCallback, AdEvent, BannerAdListener {
    /**
     * Callbacks may come on SDK threads while the test thread reads the list, hence a
     * copy-on-write list.
     */
    val events = CopyOnWriteArrayList<String>()
    /**
     * Network, cpm and price accuracy on one line, so one assertion checks the price and how it
     * was set.
     */
    override fun onShown(ad: AdInfo) { events += "shown ${ad.network} ${ad.cpm} ${ad.priceAccuracy}" }
    override fun onShowFailed(message: String) { events += "failed $message" }
    override fun onClicked() { events += "clicked" }
    override fun onComplete() { events += "completed" }
    override fun onClosed() { events += "closed" }
    override fun onLoaded(type: AdType) { events += "loaded $type" }
    override fun onFailed(type: AdType, error: String) { events += "load failed $type $error" }
    override fun onAdLoaded(view: CASBannerView) { events += "banner loaded" }
    override fun onAdFailed(view: CASBannerView, error: AdError) { events += "banner failed $error" }
    override fun onAdClicked(view: CASBannerView) { events += "banner clicked" }
    override fun onAdPresented(view: CASBannerView, info: AdInfo) { events += "banner presented by ${info.network} ${info.cpm}" }
}

/**
 * Runs the main looper until [condition]; its clock moves slower than the SDK's threads, whose show
 * comes once the impression is stored, which must be within the manager's 200 ms before a close.
 */
internal fun runUntil(events: List<String>, condition: () -> Boolean) {
    // 20 s of wall time. Each round moves the looper clock 2 ms and sleeps 10 ms, so the clock
    // stays well inside the 200 ms close window while the SDK's threads catch up.
    val deadline = System.currentTimeMillis() + 20_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2))
        Thread.sleep(10)
    }
    // The events go into the failure message so a timeout shows how far the flow got.
    assertTrue("timed out; events: $events", condition())
}

/**
 * One manager whose config names DTExchange through the mediation SDK ("mediation": true, the SDK's
 * app "manager-sdk-test" with Mintegral placements) beside a myTarget bidder. The SDK starts once
 * per process, so this class has its own Robolectric sandbox.
 */
private object Started {
    /**
     * An object's init runs once, on first access. Every test shares this server, manager and
     * recorder, and the server is never stopped.
     */
    val server: StubServer = StubServer.start()
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val app = AppRecorder()
    val manager: Manager

    init {
        // Targeting is set before the build so the SDK start takes it. Gender 2 is read back as
        // FEMALE.
        SettingsHolder.targeting.gender = 2
        SettingsHolder.targeting.age = 30
        manager = Ads.buildManager().withCasId("com.velvovik.sdk-manager-test").withUserID("manager-sdk-user")
            .build(ContextService(activity))
        manager.eventListeners.add(app)
        // Tests start only once both the SDK and the DTExchange network report initialized.
        runUntil(app.events) { Sdk.isInitialized() && AdServices.mediation.findNetwork("DTExchange")!!.isInitialized }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["manageroversdk"])
class ManagerOverSdkTest {

    @Test
    fun theManagersConfigStartsTheSdkWithTheUsersSettings() {
        // Touching Started runs its one-time start if no earlier test did.
        Started.manager
        assertEquals("manager-sdk-test", Sdk.getApiKey())
        assertEquals("manager-sdk-user", UserInfo.getUserId())
        assertEquals(Gender.FEMALE, UserInfo.getGender())
        // The SDK's adapters of networks whose manager adapters the app lacks are made inert.
        assertTrue(NetworkAdapter.registeredAdapters[AdMobAdapter::class.java] is FairBidNetworkAdapter)
        // Mintegral keeps its own SDK adapter, since the app has a manager adapter for it.
        assertTrue(ServiceLocator.INSTANCE.adapterPool.getAdapter("mintegral") is MintegralAdapter)
        // The Test Suite's popup counts as shown, where the SDK reads it.
        val context = Started.activity.applicationContext
        val store = TestSuiteStore(context, SdkInfo(AppVersions.getAppVersion(context)))
        // Read through the SDK's own store, so this checks the very preferences the SDK reads.
        assertTrue(store.preferences.getBoolean("was_displayed", false))
    }

    /** Loads and shows an ad of [type]; what the show's callback heard, the close last. */
    private fun loadAndShow(type: AdType): Set<String> {
        // A fresh recorder per show, so only this show's callbacks are compared. Loads are still
        // awaited on the shared app recorder.
        val recorder = AppRecorder()
        if (type == AdType.Interstitial) Started.manager.loadInterstitial() else Started.manager.loadRewarded()
        runUntil(Started.app.events) { "loaded $type" in Started.app.events }
        if (type == AdType.Interstitial) Started.manager.showInterstitial(Started.activity, recorder)
        else Started.manager.showRewarded(Started.activity, recorder)
        runUntil(recorder.events) { "closed" in recorder.events }
        // A set is returned because shown and clicked may come in either order. Only the close is
        // pinned as last.
        assertEquals("closed", recorder.events.last())
        return recorder.events.toSet()
    }

    @Test
    fun anInterstitialLoadsAndShowsThroughTheSdk() {
        // The SDK tells the show once the impression is tracked, which may come after the click.
        assertEquals(setOf("shown DTExchange 1.5 1", "clicked", "closed"), loadAndShow(AdType.Interstitial))
    }

    @Test
    fun aRewardedAdWithoutAPriceBidsTheConfigsPrice() {
        // The SDK's fill has no payout: the bid takes the config's price for the entry, as estimated.
        assertEquals(setOf("shown DTExchange 2.0 2", "clicked", "completed", "closed"), loadAndShow(AdType.Rewarded))
    }

    @Test
    fun aBannerBidOutranksTheOtherBidAndIsPresented() {
        val view = CASBannerView(Started.activity, Started.manager)
        val recorder = AppRecorder()
        // The listener is on the view, so only this banner's events are recorded.
        view.adListener = recorder
        (Started.activity.window.decorView as ViewGroup).addView(view)
        view.load()
        runUntil(recorder.events) { recorder.events.any { it.startsWith("banner presented") } }
        // The myTarget bid of 2.0 lost to the SDK's fill at 2.5.
        assertEquals(listOf("banner loaded", "banner presented by DTExchange 2.5"), recorder.events)
    }
}
