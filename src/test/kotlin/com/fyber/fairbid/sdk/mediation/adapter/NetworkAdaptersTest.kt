/*
 * Drives each network's adapter through a successful start, fetches, shows and event checks on a
 * Robolectric activity whose content view is a FrameLayout. started() requires adapterStarted to
 * be true. The fetch and show helpers run the main looper and then require their futures to be
 * complete. showFullScreen records display, click and close events, in firing order, into a list
 * compared with played, while showBanner attaches the real banner view to the root and clicks it
 * once. Each test also pins the RequestFailure that a fetch with an empty instance id returns for
 * its network.
 */
package com.fyber.fairbid.sdk.mediation.adapter

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import com.fyber.fairbid.ads.RequestFailure
import com.fyber.fairbid.adtransparency.common.MissingMetadataException
import com.fyber.fairbid.common.concurrency.SettableFuture
import com.fyber.fairbid.common.lifecycle.AdDisplay
import com.fyber.fairbid.common.lifecycle.DisplayResult
import com.fyber.fairbid.common.lifecycle.FetchOptions
import com.fyber.fairbid.common.lifecycle.FetchResult
import com.fyber.fairbid.internal.Constants.AdType
import com.fyber.fairbid.internal.ActivityProvider
import com.fyber.fairbid.internal.ContextReference
import com.fyber.fairbid.internal.ResultUtils
import com.fyber.fairbid.mediation.Network
import com.fyber.fairbid.mediation.abstr.NetworkAdapter
import com.fyber.fairbid.mediation.adapter.AdapterScanner
import com.fyber.fairbid.sdk.ads.PMNAd
import com.fyber.mediation.JsonConfig
import com.fyber.mediation.ScreenMetrics
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Each network through its adapter as AdapterPool makes it: start, fetch of each ad type, the
 * cached ad shown and its AdDisplay events, and a fetch with an empty instance id.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkAdaptersTest {

    private lateinit var activity: Activity
    private lateinit var activityProvider: ContextReference
    /**
     * Content view of the activity; showBanner adds banner views here, so they sit in a window
     * hierarchy when attached and clicked.
     */
    private lateinit var root: FrameLayout

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        root = FrameLayout(activity)
        // Sets the root as the activity's content before the provider is built, so adapters find
        // the layout in place.
        activity.setContentView(root)
        activityProvider = ContextReference().apply { register(activity, activity) }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The value of a future that must be complete by now. */
    private fun <T> done(future: SettableFuture<T>): T {
        assertTrue(future.isDone)
        return future.get()
    }

    /** The network's adapter as the adapter pool finds it among the bundled adapter classes. */
    private fun started(network: Network, settings: Map<String, String> = emptyMap()): NetworkAdapter {
        // Uses the same scan-and-construct lookup as the rules test, but always calls start(),
        // with an empty map when no settings are given.
        val adapter = AdapterScanner.scanAdapterClasses()
            .map { it.getConstructor(Context::class.java, ActivityProvider::class.java).newInstance(activity, activityProvider) }
            .first { it.canonicalName == network.canonicalName }
        adapter.start(JsonConfig(JSONObject(settings)))
        idle()
        // A missing or rejected credential fails the test here rather than at a later fetch.
        assertTrue(done(adapter.adapterStarted))
        return adapter
    }

    private fun fetch(adapter: NetworkAdapter, adType: AdType, instanceId: String, markup: String? = null): FetchResult {
        val builder = FetchOptions.builder(adapter.canonicalName, adType, ScreenMetrics(activity))
        builder.networkInstanceId = instanceId
        // None of this class's fetches pass markup, so pmnAd stays unset and every fetch here is
        // non-programmatic.
        builder.pmnAd = markup?.let { PMNAd(it, "pmn-1", 1.0) }
        val request = adapter.fetch(FetchOptions(builder, null))
        idle()
        return done(request.resultFuture)
    }

    /** Fetches and shows a full-screen ad; the events the AdDisplay got, in order. */
    private fun showFullScreen(adapter: NetworkAdapter, adType: AdType, instanceId: String): List<String> {
        // The ad must be cached and ready before show is called; otherwise the event list would
        // only hold an error.
        assertTrue(fetch(adapter, adType, instanceId).isSuccess)
        assertTrue(adapter.isReady(adType, instanceId))
        val display = adapter.show(adType, instanceId, null)
        val events = ArrayList<String>()
        // Runnable::run runs each listener on the thread that fires the event, so the list keeps
        // the order in which events occurred.
        display.displayEventStream.addListener({ events.add(if (it.isSuccess) "shown" else "error ${it.errorMessage}") }, Runnable::run)
        display.clickEventStream.addListener({ events.add("click") }, Runnable::run)
        display.closeListener.addListener({ events.add("closed") }, Runnable::run)
        // Listeners are added before the looper runs, so events raised by posted work are
        // recorded.
        idle()
        // Only a rewarded show has to complete its reward future with true.
        if (adType == AdType.REWARDED) assertTrue(done(display.rewardListener))
        if (adapter.canonicalName == Network.GAM.canonicalName) {
            // GAM's interceptor waits for the metadata read off the ad activity.
            assertFalse(display.reportAdMetadataListener.isDone)
        } else {
            assertMetadataNotIntercepted(display)
        }
        // The show consumed the cached ad, so the instance is no longer ready.
        assertFalse(adapter.isReady(adType, instanceId))
        return events
    }

    private fun assertMetadataNotIntercepted(display: AdDisplay) {
        // The metadata result has to hold a MissingMetadataException; if it holds none or another
        // kind, the cast throws and the test fails.
        val error = ResultUtils.exceptionOrNull(done(display.reportAdMetadataListener)) as MissingMetadataException
        assertEquals(MissingMetadataException.MissingMetadataReason.AD_NOT_INTERCEPTED, error.reason)
    }

    /** Fetches and shows a banner, places its view and clicks it; the AdDisplay of the banner. */
    private fun showBanner(adapter: NetworkAdapter, instanceId: String): AdDisplay {
        assertTrue(fetch(adapter, AdType.BANNER, instanceId).isSuccess)
        val display = adapter.show(AdType.BANNER, instanceId, null)
        idle()
        // The first display event of a banner carries the wrapper with its view.
        val result: DisplayResult = done(display.displayEventStream.firstEventFuture)
        val wrapper = result.bannerWrapper
        assertTrue(wrapper.isViewAvailable)
        val view = wrapper.realBannerView
        root.addView(view)
        // The adapter is told of the attachment after the view is added to the root.
        wrapper.onBannerAttachedToView()
        var clicks = 0
        display.clickEventStream.addListener({ clicks++ }, Runnable::run)
        // Clicks the view itself when it has a click listener; otherwise its first child, which
        // requires the view to be a ViewGroup.
        val clickable = if (view.hasOnClickListeners()) view else (view as ViewGroup).getChildAt(0)
        clickable.performClick()
        idle()
        // Exactly one click event is expected for one performClick.
        assertEquals(1, clicks)
        return display
    }

    /**
     * The instance id is empty; the fetch must fail and leave nothing ready, and the returned
     * failure type lets each test pin its network's answer.
     */
    private fun emptyIdFailure(adapter: NetworkAdapter, adType: AdType = AdType.INTERSTITIAL): RequestFailure {
        val result = fetch(adapter, adType, "")
        assertFalse(result.isSuccess)
        assertFalse(adapter.isReady(adType, ""))
        return result.fetchFailure.errorType
    }

    /**
     * Expected order of full-screen events: display, then click, then close.
     */
    private val played = listOf("shown", "click", "closed")

    @Test
    fun adMob() {
        val adapter = started(Network.ADMOB)
        assertEquals(played, showFullScreen(adapter, AdType.INTERSTITIAL, "admob-inter"))
        assertEquals(played, showFullScreen(adapter, AdType.REWARDED, "admob-rewarded"))
        // For this banner, the test also requires the billable impression future to complete with
        // true.
        assertTrue(done(showBanner(adapter, "admob-banner").billableImpressionListener))
        assertEquals(RequestFailure.CONFIGURATION_ERROR, emptyIdFailure(adapter))
    }

    @Test
    fun gam() {
        val adapter = started(Network.GAM)
        assertEquals(played, showFullScreen(adapter, AdType.INTERSTITIAL, "gam-inter"))
        assertEquals(played, showFullScreen(adapter, AdType.REWARDED, "gam-rewarded"))
        assertTrue(done(showBanner(adapter, "gam-banner").billableImpressionListener))
        assertEquals(RequestFailure.CONFIGURATION_ERROR, emptyIdFailure(adapter))
    }

    @Test
    fun appLovin() {
        val adapter = started(Network.APPLOVIN, mapOf("sdk_key" to "applovin-key"))
        assertEquals(played, showFullScreen(adapter, AdType.INTERSTITIAL, "applovin-inter"))
        assertEquals(played, showFullScreen(adapter, AdType.REWARDED, "applovin-rewarded"))
        assertTrue(done(showBanner(adapter, "applovin-banner").billableImpressionListener))
        assertEquals(RequestFailure.CONFIGURATION_ERROR, emptyIdFailure(adapter))
    }

    @Test
    fun unityAds() {
        val adapter = started(Network.UNITYADS, mapOf("game_id" to "unity-game"))
        assertEquals(played, showFullScreen(adapter, AdType.INTERSTITIAL, "unity-inter"))
        assertEquals(played, showFullScreen(adapter, AdType.REWARDED, "unity-rewarded"))
        // This banner is checked only for its view and one click; billable impressions are not
        // asserted.
        showBanner(adapter, "unity-banner")
        // An empty instance id gives INTERNAL here, not CONFIGURATION_ERROR as for most networks.
        assertEquals(RequestFailure.INTERNAL, emptyIdFailure(adapter))
    }

    @Test
    fun vungle() {
        val adapter = started(Network.VUNGLE, mapOf("app_id" to "vungle-app"))
        assertEquals(played, showFullScreen(adapter, AdType.INTERSTITIAL, "vungle-inter"))
        assertEquals(played, showFullScreen(adapter, AdType.REWARDED, "vungle-rewarded"))
        showBanner(adapter, "vungle-banner")
        assertEquals(RequestFailure.CONFIGURATION_ERROR, emptyIdFailure(adapter))
    }

    @Test
    fun mintegral() {
        val adapter = started(Network.MINTEGRAL, mapOf("app_id" to "mtg-app", "app_key" to "mtg-key"))
        assertEquals(played, showFullScreen(adapter, AdType.INTERSTITIAL, "mtg-inter"))
        assertEquals(played, showFullScreen(adapter, AdType.REWARDED, "mtg-rewarded"))
        // The banner's impression asks its interceptor for the metadata.
        assertMetadataNotIntercepted(showBanner(adapter, "mtg-banner"))
        // The empty-id check runs on the rewarded type instead of the default interstitial.
        assertEquals(RequestFailure.CONFIGURATION_ERROR, emptyIdFailure(adapter, AdType.REWARDED))
    }

    @Test
    fun pangle() {
        val adapter = started(Network.PANGLE, mapOf("app_id" to "pangle-app"))
        assertEquals(played, showFullScreen(adapter, AdType.INTERSTITIAL, "pangle-inter"))
        assertEquals(played, showFullScreen(adapter, AdType.REWARDED, "pangle-rewarded"))
        assertTrue(done(showBanner(adapter, "pangle-banner").billableImpressionListener))
        assertEquals(RequestFailure.CONFIGURATION_ERROR, emptyIdFailure(adapter))
    }

    @Test
    fun chartboost() {
        val adapter = started(Network.CHARTBOOST, mapOf("app_id" to "cb-app", "app_signature" to "cb-signature"))
        assertEquals(played, showFullScreen(adapter, AdType.INTERSTITIAL, "cb-inter"))
        assertEquals(played, showFullScreen(adapter, AdType.REWARDED, "cb-rewarded"))
        // No banner is tested for this network, and an empty rewarded instance id gives INTERNAL.
        assertEquals(RequestFailure.INTERNAL, emptyIdFailure(adapter, AdType.REWARDED))
    }
}
