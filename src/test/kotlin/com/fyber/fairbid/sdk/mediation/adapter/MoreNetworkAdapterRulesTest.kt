/*
 * Checks the edge rules of single adapters without the SDK. adapter() builds every scanned adapter
 * class with the test's activity, keeps the one whose canonical name matches the network, starts
 * it with the given settings, and idles the main looper. fetch() builds FetchOptions for an
 * instance id with optional programmatic markup and gives the result one second. The other tests
 * build network listeners and cached ads by hand, feed them error codes or callbacks, and assert
 * the RequestFailure or DisplayResult error type each maps to.
 */
package com.fyber.fairbid.sdk.mediation.adapter

import android.app.Activity
import android.content.Context
import android.os.Looper
import com.facebook.ads.AdError
import com.fyber.fairbid.adapters.APSAdapter
import com.fyber.fairbid.ads.RequestFailure
import com.fyber.fairbid.common.lifecycle.AdDisplay
import com.fyber.fairbid.common.lifecycle.DisplayResult
import com.fyber.fairbid.common.lifecycle.FetchOptions
import com.fyber.fairbid.common.lifecycle.FetchResult
import com.fyber.fairbid.internal.Constants.AdType
import com.fyber.fairbid.internal.ActivityProvider
import com.fyber.fairbid.internal.ContextReference
import com.fyber.fairbid.mediation.Network
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult
import com.fyber.fairbid.mediation.abstr.NetworkAdapter
import com.fyber.fairbid.mediation.adapter.AdapterScanner
import com.fyber.fairbid.sdk.ads.PMNAd
import com.fyber.fairbid.common.concurrency.SettableFuture
import com.fyber.mediation.AdapterState
import com.fyber.mediation.AmazonInterstitialAdapter
import com.fyber.mediation.EmptyStub
import com.fyber.mediation.InterstitialFetchListener
import com.fyber.mediation.IronSourceCachedInterstitialAd
import com.fyber.mediation.IronSourceInterstitialListener
import com.fyber.mediation.JsonConfig
import com.fyber.mediation.MetaCachedInterstitialAd
import com.fyber.mediation.OguryCachedInterstitialAd
import com.fyber.mediation.OguryInterstitialFetchListener
import com.fyber.mediation.ScreenMetrics
import com.fyber.mediation.Singleton
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ogury.core.OguryError
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The rules under the adapters of IronSource to AdColony: their starts, the failures they map,
 * and their edges.
 */
@RunWith(RobolectricTestRunner::class)
class MoreNetworkAdapterRulesTest {

    /**
     * JUnit creates a test instance per test, so each test gets its own activity and provider.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The provider the adapters receive; anApsInterstitialNeedsAForegroundActivity passes an empty
     * ContextReference instead.
     */
    private val activityProvider = ContextReference().apply { register(activity, activity) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Every scanned class must have a (Context, ActivityProvider) constructor, or getConstructor
     * throws; first throws when no adapter matches the network's canonical name.
     */
    private fun adapter(network: Network, settings: Map<String, String>): NetworkAdapter =
        AdapterScanner.scanAdapterClasses()
            .map { it.getConstructor(Context::class.java, ActivityProvider::class.java).newInstance(activity, activityProvider) }
            .first { it.canonicalName == network.canonicalName }
            .also { it.start(JsonConfig(JSONObject(settings))); idle() }

    private fun fetch(adapter: NetworkAdapter, adType: AdType, instanceId: String, markup: String? = null): FetchResult {
        val builder = FetchOptions.builder(adapter.canonicalName, adType, ScreenMetrics(activity))
        builder.networkInstanceId = instanceId
        // A null markup leaves pmnAd unset, but an empty string still builds a PMNAd with empty
        // markup, which the InMobi rewarded case relies on.
        builder.pmnAd = markup?.let { PMNAd(it, adapter.canonicalName, 1.0) }
        val future = adapter.fetch(FetchOptions(builder, null)).resultFuture
        idle()
        // get throws a TimeoutException if the fetch has not finished within a second after the
        // idle.
        return future.get(1, TimeUnit.SECONDS)
    }

    /**
     * Formats the failure as "TYPE: message"; tests compare it verbatim.
     */
    private fun failure(result: FetchResult) = "${result.fetchFailure.errorType}: ${result.fetchFailure.message}"

    /**
     * Reads the error of the first display event, so it fits only a display that failed.
     */
    private fun displayError(display: AdDisplay) = display.displayEventStream.firstEventFuture.get(1, TimeUnit.SECONDS).error.errorType

    @Test
    fun networksStartWithTheirCredentials() {
        // Each pair is a network and its credential setting. A non-empty value must start the
        // adapter; an empty value must fail the start with INVALID_CREDENTIALS.
        for ((network, key) in listOf(Network.IRONSOURCE to "app_key", Network.HYPRMX to "distributor_id",
                Network.INMOBI to "account_id", Network.VERVE to "app_token", Network.ADCOLONY to "app_id")) {
            // The network name is the assertion message, so a failure names the network.
            assertEquals(network.name, true, adapter(network, mapOf(key to "id")).adapterStarted.get(1, TimeUnit.SECONDS))
            val missing = adapter(network, mapOf(key to ""))
            assertEquals(network.name, false, missing.adapterStarted.get(1, TimeUnit.SECONDS))
            assertEquals(AdapterState.INVALID_CREDENTIALS, missing.startFailureReason)
        }
        // Price points that are not a JSON object fail Amazon's start.
        assertEquals(false, adapter(Network.AMAZON, mapOf("price_points" to "[1]")).adapterStarted.get(1, TimeUnit.SECONDS))
    }

    @Test
    fun ironSourceErrorCodesMapToFetchFailuresAndDisplayErrors() {
        // Each IronSource error code maps to the fetch failure type beside it, through the
        // listener's static toFetchFailure.
        val fetchFailures = mapOf(501 to RequestFailure.CONFIGURATION_ERROR, 508 to RequestFailure.BAD_CREDENTIALS,
            509 to RequestFailure.NO_FILL, 520 to RequestFailure.NETWORK_ERROR, 1 to RequestFailure.UNKNOWN)
        fetchFailures.forEach { (code, failure) ->
            assertEquals(failure, IronSourceInterstitialListener.toFetchFailure(IronSourceError(code, "e")).errorType)
        }
        // A show error reaches the display of the ad that shows, by the instance's id.
        val listener = IronSourceInterstitialListener()
        val showErrors = mapOf(509 to DisplayResult.ErrorType.NOT_READY, 607 to DisplayResult.ErrorType.TIMEOUT,
            1057 to DisplayResult.ErrorType.AD_EXPIRED, 1061 to DisplayResult.ErrorType.APP_NOT_FOREGROUND,
            1 to DisplayResult.ErrorType.REQUEST_ERROR)
        // Each code gets a fresh ad registered in activeAds under its instance id, because
        // onInterstitialAdShowFailed finds the ad by that id.
        showErrors.forEach { (code, errorType) ->
            val ad = IronSourceCachedInterstitialAd("is-$code", listener, null, AdDisplay.newBuilder().build())
            listener.activeAds[ad.instanceId] = ad
            listener.onInterstitialAdShowFailed(ad.instanceId, IronSourceError(code, "e"))
            assertEquals(errorType, displayError(ad.adDisplay))
            // A failed show also drops the ad from activeAds.
            assertFalse(listener.activeAds.containsKey(ad.instanceId))
        }
    }

    @Test
    fun anErrorBeforeTheLoadFailsTheFetchAndAfterItTheShow() {
        // After onAdLoaded, an error fails the display with INTERNAL_ERROR; without a prior load,
        // the same error fails the fetch future with UNKNOWN.
        val oguryLoaded = OguryCachedInterstitialAd(Singleton.INSTANCE, "og-1", activity, AdDisplay.newBuilder().build())
        OguryInterstitialFetchListener(oguryLoaded.fetchFuture, oguryLoaded).apply {
            onAdLoaded()
            onAdError(OguryError(3000, "show failed"))
        }
        assertEquals(DisplayResult.ErrorType.INTERNAL_ERROR, displayError(oguryLoaded.adDisplay))
        val oguryFailed = OguryCachedInterstitialAd(Singleton.INSTANCE, "og-2", activity, AdDisplay.newBuilder().build())
        OguryInterstitialFetchListener(oguryFailed.fetchFuture, oguryFailed).onAdError(OguryError(3000, "odd"))
        assertEquals(RequestFailure.UNKNOWN, oguryFailed.fetchFuture.get(1, TimeUnit.SECONDS).fetchFailure.errorType)

        // Meta follows the same rule: an error after the load goes to the display, not the fetch
        // future passed to the listener.
        val metaAd = MetaCachedInterstitialAd(com.facebook.ads.InterstitialAd(activity, "m-1"), AdDisplay.newBuilder().build())
        val metaFetch = SettableFuture.create<DisplayableFetchResult>()
        InterstitialFetchListener(metaAd, metaFetch).apply {
            onAdLoaded(metaAd.interstitialAd)
            onError(metaAd.interstitialAd, AdError(1000, "offline"))
        }
        assertEquals(DisplayResult.ErrorType.INTERNAL_ERROR, displayError(metaAd.adDisplay))
        // toFetchFailure maps this error to NETWORK_ERROR whenever the fetch has not loaded yet.
        assertEquals(RequestFailure.NETWORK_ERROR, InterstitialFetchListener.toFetchFailure(AdError(1000, "offline")).errorType)
    }

    @Test
    fun programmaticMarkupRules() {
        val inMobi = adapter(Network.INMOBI, mapOf("account_id" to "im"))
        // An empty markup string fails the rewarded fetch as INTERNAL with "PMN markup is null".
        assertEquals("INTERNAL: PMN markup is null", failure(fetch(inMobi, AdType.REWARDED, "3001", markup = "")))
        // A banner fetch for instance "0" with markup answers NO_FILL.
        assertEquals("NO_FILL: Ad request failed: NO_FILL", failure(fetch(inMobi, AdType.BANNER, "0", markup = "<ad/>")))
        val plain = FetchOptions.builder(inMobi.canonicalName, AdType.INTERSTITIAL, ScreenMetrics(activity))
        // Without a pmnAd, InMobi reports the fetch as unsupported.
        assertFalse(inMobi.isFetchSupported(FetchOptions(plain, null)))

        // An APS bid does not render programmatic markup.
        APSAdapter.slotLoader = object : APSAdapter.SlotLoader {
            override fun loadAPSBannerSlot(slot: String, width: Int, height: Int) = APSAdapter.onSlotLoaded(slot, "pp", slot)
            override fun loadAPSInterstitialSlot(slot: String) = Unit
        }
        // Empty settings give the adapter no price_points.
        val amazon = adapter(Network.AMAZON, emptyMap())
        assertEquals("NO_FILL: AmazonBannerAdapter - Amazon does not have programmatic banners.",
            failure(fetch(amazon, AdType.BANNER, "aps-pmn", markup = "<ad/>")))
    }

    @Test
    fun anApsInterstitialNeedsAForegroundActivity() {
        val future = SettableFuture.create<DisplayableFetchResult>()
        // Nothing is registered in this ContextReference, so load finds no foreground activity.
        val noActivity = ContextReference()
        AmazonInterstitialAdapter(1.0, "bid", future, com.fyber.mediation.MainThreadExecutorService.getInstance(), activity, noActivity,
            EmptyStub(), AdDisplay.newBuilder().build()).load()
        // The failure reaches the future only after the main looper runs the posted load.
        idle()
        assertEquals("There's no foreground activity", future.get(1, TimeUnit.SECONDS).fetchFailure.message)
    }
}
