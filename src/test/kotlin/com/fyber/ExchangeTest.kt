/*
 * Drives the Fyber exchange path end to end under Robolectric against one stub server. The private
 * object ExchangeStarted builds the server, an activity and a callback recorder once, and the
 * tests share them. The interstitial and rewarded tests go through fullscreenFillShows. The banner
 * test calls the mediation manager directly. Two tests call the marketplace adapter and the cached
 * ad classes without any auction. Because recorder.calls keeps growing across tests, every check
 * looks for strings that name the placement rather than comparing whole lists. Tests that send SDK
 * events end with awaitEventsSent, so nothing leaks into the next test's server.
 */
package com.fyber

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import com.fyber.fairbid.ads.AdsRecorder
import com.fyber.fairbid.ads.Interstitial
import com.fyber.fairbid.ads.RequestFailure
import com.fyber.fairbid.ads.Rewarded
import com.fyber.fairbid.common.lifecycle.AdDisplay
import com.fyber.fairbid.common.lifecycle.FetchOptions
import com.fyber.fairbid.common.lifecycle.FetchResult
import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.internal.ServiceLocator
import com.fyber.fairbid.mediation.Network
import com.fyber.fairbid.mediation.request.MediationRequest
import com.fyber.fairbid.sdk.mediation.adapter.marketplace.MarketplaceAdapter
import com.fyber.marketplace.ads.api.MarketplaceRewardedAd
import com.fyber.marketplace.core.ads.MarketplaceInterstitialAd
import com.fyber.marketplace.fairbid.bridge.MarketplaceBridge
import com.fyber.mediation.BidResponse
import com.fyber.mediation.MarketplaceCachedInterstitialAd
import com.fyber.mediation.MarketplaceCachedRewardedAd
import com.fyber.mediation.ScreenMetrics
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/**
 * The SDK started once with "sdk-exchange-test", whose placements have only the exchange: the
 * stand-in auction fills 8101 (interstitial), 8102 (rewarded) and 8103 (banner) with markup and
 * answers 204 for 8104. The SDK starts once per process, so this class has its own sandbox.
 */
private object ExchangeStarted {
    val server: StubServer = StubServer.start()
    /**
     * setup() takes the activity through create, start and resume. This one activity serves every
     * show call and the screen metrics in the tests.
     */
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val recorder = AdsRecorder()

    /**
     * The recorder is set as listener before the SDK starts and before any request, so no
     * availability or display callback can go unrecorded.
     */
    init {
        Interstitial.setInterstitialListener(recorder)
        Rewarded.setRewardedListener(recorder)
        // Without automatic requests no retry of this SDK reaches the servers of later tests.
        Sdk.configureForAppId("sdk-exchange-test").disableAutoRequesting().start(activity)
        // A request may come before the adapters are made: it waits for them.
        awaitUntil("the SDK config") { Sdk.isInitialized() }
    }

    /**
     * Runs the main looper until the SDK's event queue is idle, so that no event of this SDK
     * reaches the server of a later test (the events' address is a process-wide setting).
     */
    fun awaitEventsSent() {
        // The queue counts as drained only when the sender is idle and its pending list is empty.
        // Either check alone could pass while an event is still on its way.
        val queue = ServiceLocator.INSTANCE.queuingEventSender
        awaitUntil("the event queue sent everything") { queue.isIdle.get() && queue.pendingEvents.isEmpty() }
    }

    /**
     * The adapter is looked up by its canonical name on every read and cast, so a different
     * adapter type under that name fails the test with a cast error.
     */
    val marketplace: MarketplaceAdapter
        get() = ServiceLocator.INSTANCE.adapterPool.getAdapter(Network.FYBERMARKETPLACE.canonicalName) as MarketplaceAdapter
}

/**
 * instrumentedPackages makes Robolectric's class loader instrument the listed package along with
 * the framework.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sdkexchangetest"])
class ExchangeTest {

    /**
     * Requests a fullscreen placement and waits for "available", then shows it and waits for
     * "hide". It checks that every expected callback arrived, in order, and that the server saw
     * the auction, impression and click tracking.
     */
    private fun fullscreenFillShows(placementId: String, request: () -> Unit, show: () -> Unit, expected: List<String>) {
        val calls = ExchangeStarted.recorder.calls
        request()
        // The wait only ends once the callback appears, so a placement that never fills fails here
        // instead of at show.
        awaitUntil("available $placementId") { "available $placementId" in calls }
        show()
        awaitUntil("hide $placementId") { "hide $placementId" in calls }
        assertTrue("auction $placementId" in ExchangeStarted.server.auctions.seen)
        assertTrue(calls.toString(), calls.containsAll(expected))
        // The stand-in plays its callbacks in order; the app's onShow waits for the impression to be
        // stored, so it only comes before the hide.
        val order = expected.filter { !it.startsWith("show") }.map { calls.indexOf(it) }
        // Each entry except "show" is mapped to its first index in calls. For indices such as 3,
        // 5, 7, 8 the sorted list equals the list. If a click came before "available", sorting
        // would reorder it and the assertion fails.
        assertEquals(calls.toString(), order.sorted(), order)
        // "show" is only required to come before "hide", since its place among the other callbacks
        // can vary.
        assertTrue(calls.indexOf("show $placementId") < calls.indexOf("hide $placementId"))
        val seen = ExchangeStarted.server.auctions.seen
        assertTrue(seen.toString(), "track impression $placementId" in seen && "track click $placementId" in seen)
        ExchangeStarted.awaitEventsSent()
    }

    @Test
    fun interstitialFillsThroughTheAuctionAndShowsThroughTheExchange() {
        // Reading a member first forces ExchangeStarted's init, which starts the server and the
        // SDK before the request.
        ExchangeStarted.recorder
        fullscreenFillShows("8101", { Interstitial.request("8101") }, { Interstitial.show("8101", ExchangeStarted.activity) },
            listOf("requestStart 8101", "available 8101", "show 8101", "click 8101", "hide 8101"))
    }

    @Test
    fun rewardedFillsThroughTheAuctionAndRewardsThroughTheExchange() {
        ExchangeStarted.recorder
        fullscreenFillShows("8102", { Rewarded.request("8102") }, { Rewarded.show("8102", ExchangeStarted.activity) },
            listOf("requestStart 8102", "available 8102", "show 8102", "click 8102", "completion 8102 true", "hide 8102"))
        // The rewarded flow must also report completion to the server, besides the impression and
        // click that fullscreenFillShows checks.
        assertTrue("track completion 8102" in ExchangeStarted.server.auctions.seen)
    }

    @Test
    fun bannerFillsThroughTheAuctionAndShowsTheExchangeView() {
        ExchangeStarted.recorder
        // The manager is called directly so that the winning network, its price and its adapter
        // can be read from the result.
        val manager = ServiceLocator.INSTANCE.mediationManager
        val future = manager.startPlacementRequest(ServiceLocator.INSTANCE.placementsHandler, 8103, Constants.AdType.BANNER,
            MediationRequest(Constants.AdType.BANNER, 8103))
        awaitUntil("the result of the request of 8103") { future.isDone }
        val winner = future.get().networkResult
        assertEquals(Network.FYBERMARKETPLACE.canonicalName, winner.networkModel.name)
        // A delta of 0.0 demands the exact price the server's auction answered for 8103.
        assertEquals(4.5, winner.pricingValue, 0.0)
        val display = winner.networkAdapter.show(Constants.AdType.BANNER, winner.networkModel.instanceId, null)
        // The test waits for the first click event and then reads the banner wrapper from the
        // first display event.
        awaitUntil("the banner's click") { display.clickEventStream.firstEventFuture.isDone }
        val banner = display.displayEventStream.firstEventFuture.get().bannerWrapper
        assertEquals(320 to 50, banner.adWidth to banner.adHeight)
        val container = banner.realBannerView as ViewGroup
        // The first child's contentDescription carries the markup string the server returned,
        // which shows the exchange view rendered that ad.
        assertEquals("<div>Exchange test banner ad</div>", container.getChildAt(0).contentDescription)
        // Destroying must report success and leave the container with no children.
        assertTrue(banner.destroyBanner(true))
        assertEquals(0, container.childCount)
        ExchangeStarted.awaitEventsSent()
    }

    @Test
    fun noContentIsNoFillAfterTheExchangeFallbackAuction() {
        val calls = ExchangeStarted.recorder.calls
        // 8104 gets 204 from the auction. The request must end unavailable only after both the
        // main auction and a fallback auction were tried.
        Interstitial.request("8104")
        awaitUntil("unavailable 8104") { "unavailable 8104" in calls }
        val seen = ExchangeStarted.server.auctions.seen
        assertTrue(seen.toString(), "auction 8104" in seen && "auction 8104 fallback" in seen)
        assertFalse(Interstitial.isAvailable("8104"))
        assertFalse("available 8104" in calls)
        ExchangeStarted.awaitEventsSent()
    }

    @Test
    fun exchangeFetchFailsWithoutAnAuctionFillOrWithoutMarkup() {
        ExchangeStarted.recorder
        val adapter = ExchangeStarted.marketplace
        // Builds interstitial FetchOptions with the given instance id and bid response, then
        // fetches and waits for the result future.
        fun fetch(bidResponse: BidResponse?, instanceId: String): FetchResult {
            val builder = FetchOptions.Builder(Network.FYBERMARKETPLACE.canonicalName, Constants.AdType.INTERSTITIAL,
                ScreenMetrics(ExchangeStarted.activity))
            builder.networkInstanceId = instanceId
            builder.bidResponse = bidResponse
            val request = adapter.fetch(FetchOptions(builder, null))
            awaitUntil("the fetch result of $instanceId") { request.resultFuture.isDone }
            return request.resultFuture.get()
        }
        // With no bid response at all, the fetch fails as an unsupported ad type.
        assertEquals(RequestFailure.UNSUPPORTED_AD_TYPE, fetch(null, "exchange-no-bid").fetchFailure.errorType)
        // A bid response whose ad object has no markup fails as unavailable, and the instance is
        // not left ready.
        val noMarkup = fetch(BidResponse(JSONObject("""{"ad":{}}"""), emptyMap(), 1.0), "exchange-no-markup")
        assertEquals(RequestFailure.UNAVAILABLE, noMarkup.fetchFailure.errorType)
        assertFalse(adapter.isReady(Constants.AdType.INTERSTITIAL, "exchange-no-markup"))
    }

    @Test
    fun anAdThatTheExchangeCanNoLongerShowFailsItsDisplay() {
        ExchangeStarted.recorder
        val provider = ServiceLocator.INSTANCE.contextReference
        val bridge = MarketplaceBridge(ExchangeStarted.activity)
        // The exchange's ads show once: shown a second time, they answer with an error.
        val interstitial = MarketplaceInterstitialAd("<div>shown</div>")
        val rewarded = MarketplaceRewardedAd("<div>shown</div>")
        // Each call wraps the same two marketplace ads in new cached wrappers. A failure on the
        // second round therefore comes from the ad objects, not from the wrappers.
        fun showBoth() = listOf(
            MarketplaceCachedInterstitialAd(provider, "8101", bridge, AdDisplay.newBuilder().build()).apply { marketplaceAd = interstitial }.show(),
            MarketplaceCachedRewardedAd(provider, "8102", bridge, AdDisplay.newBuilder().build()).apply { marketplaceAd = rewarded }.show())
        val first = showBoth()
        val second = showBoth()
        // Display results are delivered through the main looper, so it is idled before the futures
        // are read with a zero timeout.
        shadowOf(Looper.getMainLooper()).idle()
        // The first round displays both ads (true, true); the second round fails both (false,
        // false).
        assertEquals(listOf(true, true, false, false), (first + second).map { it.adDisplayedListener.get(0, TimeUnit.SECONDS) })
    }
}
