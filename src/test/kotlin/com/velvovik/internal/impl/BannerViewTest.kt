/*
 * Tests the banner view in a real layout against the stub server. place() builds a manager for an
 * ID and attaches a view to the activity's layout. It then loads, and the tests wait on the main
 * looper for the listener's events. Managers built here are collected and destroyed after each
 * test, with one more idle so their teardown can run before the server stops. Views built without
 * a manager show that loading depends on which manager is active.
 */
package com.velvovik.internal.impl

import android.app.Activity
import android.os.Looper
import android.widget.LinearLayout
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.AdInfo
import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.Ads
import com.cleversolutions.ads.BannerAdListener
import com.cleversolutions.ads.Manager
import com.cleversolutions.ads.android.CASBannerView
import com.cleversolutions.ads.core.SettingsHolder
import com.velvovik.mediation.ContextService
import com.velvovik.sdk.nativead.NativeAdView
import org.junit.After
import org.junit.Assert.assertEquals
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
class BannerViewTest {

    private lateinit var server: StubServer
    private lateinit var activity: Activity
    private lateinit var layout: LinearLayout
    /**
     * Every manager built in a test goes here so that tearDown can destroy it, including managers
     * no view holds.
     */
    private val managers = ArrayList<Manager>()
    /**
     * Each listener callback adds one short line: "failed" with the error code, or "presented"
     * with network and cpm.
     */
    private val events = ArrayList<String>()

    private val listener = object : BannerAdListener {
        override fun onAdLoaded(view: CASBannerView) { events.add("loaded") }
        override fun onAdFailed(view: CASBannerView, error: AdError) { events.add("failed ${error.code}") }
        override fun onAdClicked(view: CASBannerView) { events.add("clicked") }
        override fun onAdPresented(view: CASBannerView, info: AdInfo) { events.add("presented ${info.network} ${info.cpm}") }
    }

    @Before
    fun setUp() {
        server = StubServer.start()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        layout = LinearLayout(activity)
        // The layout becomes the content view, so the banners added to it are attached to a
        // window.
        activity.setContentView(layout)
    }

    @After
    fun tearDown() {
        // Managers are destroyed and the looper is idled before the server stops, so their
        // teardown runs while the server is still up.
        managers.forEach { it.destroy() }
        idle()
        server.stop()
    }

    /**
     * Each idle moves the main looper's clock 200 ms ahead.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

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
     * Builds a manager for id and a banner of the given size that uses it. The view is added to
     * the layout before load() is called.
     */
    private fun place(id: String, size: AdSize): CASBannerView {
        val manager = Ads.buildManager().withCasId(id).build(ContextService(activity))
        managers.add(manager)
        val view = CASBannerView(activity, manager)
        view.size = size
        view.adListener = listener
        layout.addView(view)
        view.load()
        return view
    }

    @Test
    fun aBannerShowsTheWinningBidAndRefreshes() {
        val view = place("com.example.app", AdSize.BANNER)
        // A 10 s refresh interval lets the test wait for a second "loaded" event.
        view.refreshInterval = 10
        runUntil { events.any { it.startsWith("presented") } }
        // myTarget's 2.0 bid beats Mintegral's 1.0.
        assertEquals(listOf("loaded", "presented MyTarget 2.0"), events)
        // The first child of the view is a TextView whose text names the winning bid's slot.
        assertEquals("Banner bid of slot 7001", (view.getChildAt(0) as android.widget.TextView).text)

        view.getChildAt(0).performClick()
        // A click on the shown ad reaches the listener at once, with no looper idle needed.
        assertTrue("clicked" in events)

        // A second "loaded" proves that the banner refreshed itself on its interval.
        runUntil { events.count { it == "loaded" } == 2 }

        view.hide()
        // hide() removes the ad view from the banner.
        assertEquals(0, view.childCount)
    }

    @Test
    fun aNativeAdFromABidIsBoundIntoANativeAdView() {
        // This ID's config fills a medium rectangle with a native ad. The ad is bound into a
        // NativeAdView as the banner's first child.
        val view = place("com.example.game", AdSize.MEDIUM_RECTANGLE)
        runUntil { events.any { it.startsWith("presented") } }
        val native = view.getChildAt(0) as NativeAdView
        assertEquals("Ad of mb-native", native.titleView!!.text)
        assertEquals("Install", native.callToActionView!!.text)
        // A click on the call-to-action view is reported as the banner's click.
        native.callToActionView!!.performClick()
        assertTrue("clicked" in events)
    }

    @Test
    fun aBannerWithoutAManagerFails() {
        // Managers that other tests built and left are active ones.
        SettingsHolder.activeManager = null
        // No manager is passed, and the active manager was cleared above, so the load has nothing
        // to go through.
        val view = CASBannerView(activity)
        view.adListener = listener
        view.load()
        runUntil { events.isNotEmpty() }
        // The load fails with error code 1002 as the only event.
        assertEquals(listOf("failed 1002"), events)
    }

    @Test
    fun aBannerWithoutItsOwnManagerLoadsThroughTheActiveOne() {
        // This manager is built but not given to the view. It is registered so that tearDown
        // destroys it.
        managers.add(Ads.buildManager().withCasId("com.example.app").build(ContextService(activity)))
        val view = CASBannerView(activity)
        view.adListener = listener
        // load() is called before the view is added to the layout, and the banner is still
        // presented.
        view.load()
        layout.addView(view)
        runUntil { events.any { it.startsWith("presented") } }
        assertEquals("loaded", events.first())
    }
}
