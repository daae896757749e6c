/*
 * Plays each network's adapter through a full fetch and show. adapter() finds the adapter among
 * the scanned classes, starts it, and requires the start to succeed and isOnBoard to be true.
 * play() fetches, checks isReady, shows with adapter.show, and records each display future as a
 * string in the order the futures complete, then checks that the ad is no longer ready. Banner
 * plays pass clickBanner as afterShow, which attaches the real banner view to the activity and
 * clicks it. Each test ends with a fetch that must fail, matched by failure type and message.
 */
package com.fyber.fairbid.sdk.mediation.adapter

import android.app.Activity
import android.content.Context
import android.os.Looper
import com.fyber.fairbid.adapters.APSAdapter
import com.fyber.fairbid.common.concurrency.SettableFuture
import com.fyber.fairbid.common.lifecycle.AdDisplay
import com.fyber.fairbid.common.lifecycle.DisplayResult
import com.fyber.fairbid.common.lifecycle.FetchOptions
import com.fyber.fairbid.common.lifecycle.FetchResult
import com.fyber.fairbid.internal.Constants.AdType
import com.fyber.fairbid.internal.ActivityProvider
import com.fyber.fairbid.internal.ContextReference
import com.fyber.fairbid.mediation.Network
import com.fyber.fairbid.mediation.abstr.NetworkAdapter
import com.fyber.fairbid.mediation.adapter.AdapterScanner
import com.fyber.fairbid.sdk.ads.PMNAd
import com.fyber.mediation.BaseNetworkAdapter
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
 * IronSource, InMobi, myTarget, Ogury, HyprMX, Verve, Amazon, Meta and AdColony through their
 * adapters as the adapter pool finds them: started, a fetch per format through the network's
 * stand-in SDK, the cached ad shown, and the display's events in the order they came.
 */
@RunWith(RobolectricTestRunner::class)
class MoreNetworkAdaptersTest {

    private lateinit var activity: Activity
    /**
     * The provider is created with the test instance, and setUp registers that test's activity in
     * it.
     */
    private val activityProvider = ContextReference()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activityProvider.register(activity, activity)
    }

    private fun runUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // idle runs only tasks that are already due, without advancing the clock; the 2 ms
            // sleep lets background threads progress between rounds.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        }
        // On timeout, assertTrue fails with no message.
        assertTrue(condition())
    }

    private fun adapter(network: Network, settings: Map<String, String> = emptyMap()): NetworkAdapter {
        val adapter = AdapterScanner.scanAdapterClasses()
            .map { it.getConstructor(Context::class.java, ActivityProvider::class.java).newInstance(activity, activityProvider) }
            .first { it.canonicalName == network.canonicalName }
        adapter.start(JsonConfig(JSONObject(settings)))
        runUntil { adapter.adapterStarted.isDone }
        // The start must complete with true and the adapter must report isOnBoard; otherwise the
        // test fails here rather than at its first fetch.
        assertEquals(true, adapter.adapterStarted.get())
        assertTrue(adapter.isOnBoard)
        return adapter
    }

    private fun fetch(adapter: NetworkAdapter, adType: AdType, instanceId: String, markup: String? = null): FetchResult {
        val builder = FetchOptions.builder(adapter.canonicalName, adType, ScreenMetrics(activity))
        builder.networkInstanceId = instanceId
        builder.pmnAd = markup?.let { PMNAd(it, adapter.canonicalName, 1.0) }
        val future = adapter.fetch(FetchOptions(builder, null)).resultFuture
        runUntil { future.isDone }
        // The wait above ensures get() returns without blocking.
        return future.get()
    }

    /** Fetches and shows one ad, and lists what its display reported, in order. */
    private fun play(adapter: NetworkAdapter, adType: AdType, instanceId: String, markup: String? = null,
                     afterShow: (DisplayResult) -> Unit = {}): List<String> {
        val fetched = fetch(adapter, adType, instanceId, markup)
        // The fetch result's toString is the failure message.
        assertTrue(fetched.toString(), fetched.isSuccess)
        assertTrue(adapter.isReady(adType, instanceId))
        val events = ArrayList<String>()
        val display: AdDisplay = adapter.show(adType, instanceId, null)
        // With Runnable::run, each listener runs on the thread that completes the future, so
        // events keeps the order in which the futures completed.
        fun <T> on(future: SettableFuture<T>, name: (T) -> String) =
            future.addListener(SettableFuture.Listener<T> { value, _ -> events.add(name(value)) }, Runnable::run)
        // A failed display records its error. A success with a bannerWrapper records the class
        // name after the last dot, e.g. "banner OguryCachedBannerAd$1" for an anonymous class; any
        // other success records "shown".
        on(display.displayEventStream.firstEventFuture) { result ->
            if (!result.isSuccess) "show failed ${result.error}"
            else result.bannerWrapper?.let { "banner ${it.javaClass.name.substringAfterLast('.')}" } ?: "shown"
        }
        on(display.clickEventStream.firstEventFuture) { "clicked" }
        on(display.billableImpressionListener) { "impression" }
        // Records the reward value, e.g. "reward true", or "reward false" when the future
        // completes with false.
        on(display.rewardListener) { "reward $it" }
        on(display.closeListener) { "closed" }
        // Waits only for the first display event; the click, impression, reward and close events
        // complete before or during the idle at 767.
        runUntil { display.displayEventStream.firstEventFuture.isDone }
        // Banner plays click their view here, before the final idle.
        afterShow(display.displayEventStream.firstEventFuture.get())
        shadowOf(Looper.getMainLooper()).idle()
        // A shown ad is used up, so the adapter must no longer report it ready.
        assertFalse(adapter.isReady(adType, instanceId))
        return events
    }

    private fun clickBanner(result: DisplayResult) {
        // Only banner results have a bannerWrapper; calling this for a full-screen result would
        // throw.
        val view = result.bannerWrapper.realBannerView
        // Setting the view as content attaches it, and the idle lets the attach work run before
        // the click.
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
        (if (view is android.view.ViewGroup && view.childCount > 0) view.getChildAt(0) else view).performClick()
    }

    private fun failure(result: FetchResult) = "${result.fetchFailure.errorType}: ${result.fetchFailure.message}"

    @Test
    fun ironSource() {
        val adapter = adapter(Network.IRONSOURCE, mapOf("app_key" to "is-app"))
        assertEquals(listOf("shown", "clicked", "closed"), play(adapter, AdType.INTERSTITIAL, "is-inter"))
        assertEquals(listOf("shown", "clicked", "reward true", "closed"), play(adapter, AdType.REWARDED, "is-rewarded"))
        // A banner records no close, so its list ends at the click.
        assertEquals(listOf("banner IronSourceBannerDisplay", "clicked"),
            play(adapter, AdType.BANNER, "is-banner", afterShow = ::clickBanner))
        // An empty instance id must fail the fetch with no fill.
        assertEquals("NO_FILL: No ads to show", failure(fetch(adapter, AdType.INTERSTITIAL, "")))
    }

    @Test
    fun inMobi() {
        val adapter = adapter(Network.INMOBI, mapOf("account_id" to "im-account"))
        // The InMobi interstitial completes its reward future with false; the rewarded play below
        // completes it with true.
        assertEquals(listOf("shown", "impression", "clicked", "reward false", "closed"),
            play(adapter, AdType.INTERSTITIAL, "1001", markup = "<ad/>"))
        assertEquals(listOf("shown", "impression", "clicked", "reward true", "closed"),
            play(adapter, AdType.REWARDED, "1002", markup = "<ad rewarded/>"))
        assertEquals(listOf("banner InMobiAdPresentation", "impression", "clicked"),
            play(adapter, AdType.BANNER, "1003", markup = "<ad/>", afterShow = ::clickBanner))
        // With markup given, an empty instance id still fails as a configuration error.
        assertEquals("CONFIGURATION_ERROR: Invalid instance id: ''", failure(fetch(adapter, AdType.INTERSTITIAL, "", "<ad/>")))
    }

    @Test
    fun myTarget() {
        val adapter = adapter(Network.MYTARGET)
        assertEquals(listOf("shown", "clicked", "closed"), play(adapter, AdType.INTERSTITIAL, "2001"))
        assertEquals(listOf("shown", "clicked", "reward true", "closed"), play(adapter, AdType.REWARDED, "2002"))
        assertEquals(listOf("banner MyTargetBannerWrapper", "clicked"),
            play(adapter, AdType.BANNER, "2003", afterShow = ::clickBanner))
        assertEquals("CONFIGURATION_ERROR: Invalid instance id: ''", failure(fetch(adapter, AdType.INTERSTITIAL, "")))
        // A slot without an ad answers through the listeners' no-fill path.
        assertEquals("NO_FILL: No ad", failure(fetch(adapter, AdType.REWARDED, "0")))
    }

    @Test
    fun ogury() {
        val adapter = adapter(Network.OGURY)
        assertEquals(listOf("shown", "impression", "clicked", "closed"), play(adapter, AdType.INTERSTITIAL, "og-inter"))
        assertEquals(listOf("shown", "impression", "clicked", "reward true", "closed"), play(adapter, AdType.REWARDED, "og-optin"))
        assertEquals(listOf("banner OguryCachedBannerAd$1", "impression", "clicked"),
            play(adapter, AdType.BANNER, "og-banner", afterShow = ::clickBanner))
        assertEquals("NO_FILL: No ad to load", failure(fetch(adapter, AdType.INTERSTITIAL, "")))
    }

    @Test
    fun hyprMX() {
        val adapter = adapter(Network.HYPRMX, mapOf("distributor_id" to "hx-distributor"))
        // HyprMX's interstitial records no click, only the show, the impression and the close.
        assertEquals(listOf("shown", "impression", "closed"), play(adapter, AdType.INTERSTITIAL, "hx-inter"))
        assertEquals(listOf("banner HyprMXBannerHolder", "impression", "clicked"),
            play(adapter, AdType.BANNER, "hx-banner", afterShow = ::clickBanner))
        assertEquals("NO_FILL: No ad for the placement", failure(fetch(adapter, AdType.INTERSTITIAL, "")))
    }

    @Test
    fun verve() {
        val adapter = adapter(Network.VERVE, mapOf("app_token" to "vv-token"))
        assertEquals(listOf("shown", "clicked", "closed"), play(adapter, AdType.INTERSTITIAL, "vv-inter"))
        assertEquals(listOf("shown", "clicked", "reward true", "closed"), play(adapter, AdType.REWARDED, "vv-rewarded"))
        assertEquals(listOf("banner HyBidBannerWrapper", "impression", "clicked"),
            play(adapter, AdType.BANNER, "vv-banner", afterShow = ::clickBanner))
        // A programmatic banner renders its markup.
        assertTrue(fetch(adapter, AdType.BANNER, "vv-banner", markup = "<ad/>").isSuccess)
        assertEquals("CONFIGURATION_ERROR: INVALID_ZONE_ID", failure(fetch(adapter, AdType.REWARDED, "")))
    }

    @Test
    fun amazon() {
        // The app loads its APS slots and hands back each bid: the slot's name is its bid info,
        // banners are at price point "pp-banner", the others at "pp-full"; "no-bid" gets none.
        APSAdapter.slotLoader = object : APSAdapter.SlotLoader {
            override fun loadAPSBannerSlot(slot: String, width: Int, height: Int) =
                APSAdapter.onSlotLoaded(slot, "pp-banner", slot)

            override fun loadAPSInterstitialSlot(slot: String) =
                APSAdapter.onSlotLoaded(slot, if (slot == "unpriced") "pp-other" else "pp-full", slot.takeIf { it != "no-bid" })
        }
        // price_points maps price point names to prices: "pp-full" is 1.5 and "pp-banner" is 0.5.
        val adapter = adapter(Network.AMAZON, mapOf("price_points" to """{"pp-full": 1.5, "pp-banner": 0.5}"""))
        assertEquals(listOf("shown", "impression", "clicked", "closed"), play(adapter, AdType.INTERSTITIAL, "aps-inter"))
        assertEquals(listOf("shown", "impression", "clicked", "reward true", "closed"), play(adapter, AdType.REWARDED, "aps-rewarded"))
        assertEquals(listOf("banner AmazonBannerAdapter$1", "impression", "clicked"),
            play(adapter, AdType.BANNER, "aps-banner", afterShow = ::clickBanner))
        // An empty slot gets price point "pp-full" with empty bid info, and the bid's ad fails to
        // load.
        assertEquals("NO_FILL: The bid's ad failed to load", failure(fetch(adapter, AdType.INTERSTITIAL, "")))
        // For "no-bid", takeIf gives null bid info, so the fetch fails with no bid.
        assertEquals("NO_FILL: No bid for the slot", failure(fetch(adapter, AdType.REWARDED, "no-bid")))

        // A fetched bid is priced from its price point; an unknown price point is priced -1.
        adapter as BaseNetworkAdapter
        fetch(adapter, AdType.BANNER, "aps-priced")
        // The banner slot answers "pp-banner", so its bid price is 0.5.
        assertEquals(0.5, adapter.getBidPrice(AdType.BANNER, "aps-priced")!!, 0.0)
        fetch(adapter, AdType.INTERSTITIAL, "unpriced")
        // "unpriced" answers "pp-other", which price_points does not list, so the price is -1.0.
        assertEquals(-1.0, adapter.getBidPrice(AdType.INTERSTITIAL, "unpriced")!!, 0.0)
    }

    @Test
    fun meta() {
        val adapter = adapter(Network.META)
        assertEquals(listOf("shown", "impression", "clicked", "closed"), play(adapter, AdType.INTERSTITIAL, "meta-inter"))
        assertEquals(listOf("banner FacebookBannerAd$1", "impression", "clicked"),
            play(adapter, AdType.BANNER, "meta-banner", afterShow = ::clickBanner))
        assertEquals("NO_FILL: No fill", failure(fetch(adapter, AdType.BANNER, "")))
    }

    @Test
    fun adColony() {
        val adapter = adapter(Network.ADCOLONY, mapOf("app_id" to "ac-app"))
        // For AdColony only the banner format is played.
        assertEquals(listOf("banner AdColonyBannerWrapper", "clicked"),
            play(adapter, AdType.BANNER, "ac-zone", afterShow = ::clickBanner))
        // A programmatic banner takes its markup as an option of the request.
        assertTrue(fetch(adapter, AdType.BANNER, "ac-zone", markup = "<ad/>").isSuccess)
        assertEquals("NO_FILL: No fill for the zone", failure(fetch(adapter, AdType.BANNER, "")))
    }
}
