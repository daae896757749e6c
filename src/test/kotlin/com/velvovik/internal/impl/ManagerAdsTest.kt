/*
 * Runs interstitial and rewarded loads and shows through one started manager against the stub
 * server. setUp waits for the start before it adds the recorder, so only events from each test's
 * own calls are recorded. The same recorder is both the load listener and the show callback, so
 * load and show events fall into one list in the order they happen. tearDown destroys the manager
 * and also resets the global interstitial interval that one test changes.
 */
package com.velvovik.internal.impl

import android.app.Activity
import android.os.Looper
import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.AdEvent
import com.cleversolutions.ads.AdInfo
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.Ads
import com.cleversolutions.ads.LastPageAd
import com.cleversolutions.ads.Manager
import com.cleversolutions.ads.core.SettingsHolder
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.ContextService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ManagerAdsTest {

    private lateinit var server: StubServer
    private lateinit var activity: Activity
    private lateinit var manager: Manager
    private val events = ArrayList<String>()

    /**
     * One object takes both load events and show callbacks, so the expected lists mix "loaded"
     * lines with show lines.
     */
    private val recorder = object : AdCallback, AdEvent {
        override fun onShown(ad: AdInfo) { events.add("shown ${ad.network} ${ad.cpm}") }
        override fun onShowFailed(message: String) { events.add("failed $message") }
        override fun onClicked() { events.add("clicked") }
        override fun onComplete() { events.add("completed") }
        override fun onClosed() { events.add("closed") }
        override fun onLoaded(type: AdType) { events.add("loaded $type") }
        override fun onFailed(type: AdType, error: String) { events.add("load failed $type $error") }
    }

    @Before
    fun setUp() {
        server = StubServer.start()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var started = false
        manager = Ads.buildManager().withCasId("com.example.app").withListener { started = true }
            .build(ContextService(activity))
        runUntil { started }
        // The recorder is added after the start finished, so no start-time events reach it.
        manager.eventListeners.add(recorder)
    }

    @After
    fun tearDown() {
        manager.destroy()
        idle()
        server.stop()
        // SettingsHolder is shared by every test, so the interval set by the capping test is set
        // back to 0.
        SettingsHolder.settings.interstitialInterval = 0
    }

    /**
     * Each idle moves the main looper's clock 300 ms ahead.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /**
     * Moves the clock ahead and sleeps 5 ms of real time on each pass, up to 10 s. It then asserts
     * the condition, so a timeout fails with the events collected so far.
     */
    private fun runUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(5)
        }
        assertTrue("timed out; events: $events", condition())
    }

    /**
     * Loads the given type and waits for its "loaded" event. It then shows the ad with the
     * recorder as callback and waits until "closed" is recorded.
     */
    private fun loadAndShow(type: AdType) {
        if (type == AdType.Interstitial) manager.loadInterstitial() else manager.loadRewarded()
        runUntil { "loaded $type" in events }
        if (type == AdType.Interstitial) manager.showInterstitial(activity, recorder)
        else manager.showRewarded(activity, recorder)
        runUntil { "closed" in events }
    }

    @Test
    fun interstitialFallsToTheNextNetworkWhenOneFailsAndShows() {
        loadAndShow(AdType.Interstitial)
        // The 5.0 entry has an empty spot id and fails; the 4.0 one fills.
        assertEquals(listOf("loaded Interstitial", "shown DTExchange 4.0", "clicked", "closed"), events)
        // A completed show raises the impression depth above zero.
        assertTrue(AdServices.impressionDepth > 0)
    }

    @Test
    fun rewardedShowsWithItsCompletion() {
        loadAndShow(AdType.Rewarded)
        // The rewarded entry shows at 6.0, and "completed" comes before "closed".
        assertEquals(listOf("loaded Rewarded", "shown DTExchange 6.0", "clicked", "completed", "closed"), events)
    }

    @Test
    fun isReadyFollowsTheRewardedAdOnly() {
        manager.loadInterstitial()
        runUntil { "loaded Interstitial" in events }
        // A loaded interstitial alone leaves isReady false. Only a loaded rewarded ad makes it
        // true.
        assertFalse(manager.isReady)
        manager.loadRewarded()
        runUntil { "loaded Rewarded" in events }
        assertTrue(manager.isReady)
    }

    @Test
    fun aShowBeforeAnyLoadFails() {
        manager.showRewarded(activity, recorder)
        runUntil { events.isNotEmpty() }
        // Showing before any load fails right away with "Ad not ready" and records nothing else.
        assertEquals(listOf("failed Ad not ready"), events)
    }

    @Test
    fun aDisabledTypeLoadsNothingUntilEnabled() {
        manager.setTypeEnabled(AdType.Interstitial, false)
        // Idling first lets the disabling take effect before the flag is checked.
        idle()
        assertFalse(manager.isTypeEnabled(AdType.Interstitial))
        manager.loadInterstitial()
        // Five idles move the clock 1.5 s ahead with no event, so the load did nothing while the
        // type was disabled.
        repeat(5) { idle() }
        assertTrue(events.isEmpty())
        manager.setTypeEnabled(AdType.Interstitial, true)
        // Enabling the type brings a load without another loadInterstitial call.
        runUntil { "loaded Interstitial" in events }
    }

    @Test
    fun interstitialsAreCappedForTheInterval() {
        loadAndShow(AdType.Interstitial)
        // With the interval at 0 the manager is not capped, even right after a show.
        assertFalse(manager.isCapped)
        SettingsHolder.settings.interstitialInterval = 60
        // Raising the interval to 60 caps the manager at once, because the last impression is
        // recent.
        assertTrue(manager.isCapped)
        events.clear()
        manager.loadInterstitial()
        runUntil { "loaded Interstitial" in events }
        manager.showInterstitial(activity, recorder)
        runUntil { events.size > 1 }
        // events[0] is the new "loaded Interstitial", so the capped show's failure is the second
        // event.
        assertEquals("failed Interval between impressions not passed", events[1])
    }

    @Test
    fun theManagersCallbackServesShowsWithoutOneAndDismissCloses() {
        // The manager's own callback receives the show events when showRewarded is given null.
        manager.setCallback(recorder)
        manager.loadRewarded()
        runUntil { "loaded Rewarded" in events }
        manager.showRewarded(activity, null)
        // Dismissed as soon as it is shown, before the ad closes itself.
        runUntil { events.any { it.startsWith("shown") } }
        // dismissAd is called as soon as "shown" is recorded, before the ad closes by itself.
        manager.dismissAd()
        runUntil { "closed" in events }
        // The dismissal and the ad's own end report "closed" only once between them.
        assertEquals(1, events.count { it == "closed" })

        manager.reset()
        idle()
        // After reset and one idle, no callback holder is left.
        assertNull(AdServices.getCallbackHolder())
    }

    @Test
    fun aLastPageAdNeedsADestination() {
        // The cast gives access to getLastPageAd, which the Manager type does not offer.
        val impl = manager as ManagerImpl
        manager.setLastPageAd(LastPageAd("Title", "Text", "https://app.example", null, null))
        assertEquals("https://app.example", impl.getLastPageAd()!!.destinationUrl())
        manager.setLastPageAd(LastPageAd("Title", "Text", "", null, null))
        // An empty destination URL makes the stored last-page ad read back as null.
        assertNull(impl.getLastPageAd())
    }

    @Test
    fun destroyForgetsTheManager() {
        manager.destroy()
        idle()
        // After destroy and one idle, the manager can no longer be found by its ID.
        assertNull(AdServices.findManager("com.example.app"))
        manager.loadInterstitial()
        repeat(3) { idle() }
        // A load on the destroyed manager records nothing across three idles.
        assertTrue(events.isEmpty())
    }
}
