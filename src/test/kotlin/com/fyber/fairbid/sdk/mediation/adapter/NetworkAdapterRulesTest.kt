/*
 * Checks the rules every network adapter keeps: starting needs the expected credentials, and a
 * fetch made before start waits for it. An ad shows only after a successful fetch and only once,
 * and an unsupported ad type is refused. Markup fetches are loaded, network error codes and
 * messages map to fixed failure types, and the metadata interceptor answers both waiting and later
 * requests. Each helper drives one adapter call, then runs the main looper with idle() before
 * done() requires the result future to be complete. The singleton GamMetadataInterceptor and the
 * global AdTransparencyDefaults.defaultConfig are shared state; the config is restored in a
 * finally block.
 */
package com.fyber.fairbid.sdk.mediation.adapter

import android.app.Activity
import android.content.Context
import android.os.Looper
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.ShowError
import com.fyber.fairbid.ads.RequestFailure
import com.fyber.fairbid.adtransparency.common.MissingMetadataException
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore
import com.fyber.fairbid.common.concurrency.SettableFuture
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
import com.fyber.fairbid.sdk.mediation.adapter.applovin.AppLovinAdapter
import com.fyber.fairbid.sdk.configs.adtransparency.AdTransparencyConfiguration
import com.fyber.mediation.AdTransparencyDefaults
import com.fyber.mediation.AdUtils
import com.fyber.mediation.AdapterState
import com.fyber.mediation.DisplayErrorMapper
import com.fyber.mediation.GamMetadataInterceptor
import com.fyber.mediation.JsonConfig
import com.fyber.mediation.MintegralErrorMapper
import com.fyber.mediation.PangleErrorMapper
import com.fyber.mediation.ScreenMetrics
import com.fyber.mediation.VungleUtils
import com.google.android.gms.ads.AdError
import com.vungle.warren.error.VungleException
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
 * The Robolectric runner supplies the Android classes and the main looper that idle() drains.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkAdapterRulesTest {

    /**
     * The activity and the provider holding it are rebuilt before every test, and every adapter is
     * constructed with both.
     */
    private lateinit var activity: Activity
    private lateinit var activityProvider: ContextReference

    @Before
    fun setUp() {
        // setup() takes the activity through its lifecycle to the resumed, visible state, so
        // adapters see a live activity.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // ContextReference is passed to adapter constructors as their ActivityProvider, with the
        // test activity registered in it.
        activityProvider = ContextReference().apply { register(activity, activity) }
    }

    /**
     * Runs every task queued on the main looper, so work an adapter posted there has finished
     * before a future is checked.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Asserts completion before reading, so a result that never arrived fails the test here.
     */
    private fun <T> done(future: SettableFuture<T>): T {
        assertTrue(future.isDone)
        return future.get()
    }

    /**
     * Instantiates every class AdapterScanner returns through its (Context, ActivityProvider)
     * constructor and keeps the first whose canonicalName matches. A scanned class without that
     * constructor makes the whole lookup throw. Null settings skip start() and leave the adapter
     * unstarted. An empty map still calls start(), with no keys.
     */
    private fun adapter(network: Network, settings: Map<String, String>?): NetworkAdapter {
        val adapter = AdapterScanner.scanAdapterClasses()
            .map { it.getConstructor(Context::class.java, ActivityProvider::class.java).newInstance(activity, activityProvider) }
            .first { it.canonicalName == network.canonicalName }
        settings?.let { adapter.start(JsonConfig(JSONObject(it))) }
        // Idling lets start() complete adapterStarted before the caller inspects it.
        idle()
        return adapter
    }

    /**
     * A non-null markup, even an empty one, is wrapped in a PMNAd with the fixed values "pmn-2"
     * and 2.0. A null markup leaves pmnAd unset, so the fetch is not programmatic.
     */
    private fun fetch(adapter: NetworkAdapter, adType: AdType, instanceId: String, markup: String? = null): FetchResult {
        val builder = FetchOptions.builder(adapter.canonicalName, adType, ScreenMetrics(activity))
        builder.networkInstanceId = instanceId
        builder.pmnAd = markup?.let { PMNAd(it, "pmn-2", 2.0) }
        val request = adapter.fetch(FetchOptions(builder, null))
        idle()
        return done(request.resultFuture)
    }

    /** The first display result of a show of the instance, once the main looper has run. */
    private fun show(adapter: NetworkAdapter, adType: AdType, instanceId: String): DisplayResult {
        val display = adapter.show(adType, instanceId, null)
        idle()
        // Only the first event of the display stream is read; later events are ignored.
        return done(display.displayEventStream.firstEventFuture)
    }

    /**
     * Covers two rules: start fails on incomplete credentials, and a fetch issued before start is
     * held until start succeeds.
     */
    @Test
    fun theStartNeedsTheCredentialsAndTheFetchAStartedAdapter() {
        val mintegral = adapter(Network.MINTEGRAL, mapOf("app_id" to "only-the-app-id"))
        // done() returns false here: the start future completed, but as a failure, with the reason
        // read on the next line.
        assertFalse(done(mintegral.adapterStarted))
        assertEquals(AdapterState.INVALID_CREDENTIALS, mintegral.startFailureReason)

        val appLovin = adapter(Network.APPLOVIN, null)
        // With no start() call the future stays incomplete rather than failing.
        assertFalse(appLovin.adapterStarted.isDone)
        val builder = FetchOptions.builder(appLovin.canonicalName, AdType.INTERSTITIAL, ScreenMetrics(activity))
        builder.networkInstanceId = "rules-applovin"
        val request = appLovin.fetch(FetchOptions(builder, null))
        idle()
        // The fetch is accepted but left pending, because the adapter has not started yet.
        assertFalse(request.resultFuture.isDone)
        appLovin.start(JsonConfig(JSONObject(mapOf("sdk_key" to "rules-key"))))
        idle()
        // Once start succeeds and the looper runs, the held fetch completes successfully.
        assertTrue(done(request.resultFuture).isSuccess)
    }

    /**
     * Show before fetch, show after a failed fetch and a second show of one fetched ad all give
     * NOT_READY.
     */
    @Test
    fun anAdIsShownOnlyWhenFetchedAndOnlyOnce() {
        val adMob = adapter(Network.ADMOB, emptyMap())
        assertEquals(DisplayResult.ErrorType.NOT_READY, show(adMob, AdType.INTERSTITIAL, "rules-admob").error.errorType)
        // An empty instance id makes the fetch fail, so the following show of that id has nothing
        // cached.
        assertFalse(fetch(adMob, AdType.REWARDED, "").isSuccess)
        assertEquals(DisplayResult.ErrorType.NOT_READY, show(adMob, AdType.REWARDED, "").error.errorType)

        assertTrue(fetch(adMob, AdType.INTERSTITIAL, "rules-admob").isSuccess)
        assertTrue(show(adMob, AdType.INTERSTITIAL, "rules-admob").isSuccess)
        // The first show consumed the cached ad, so the same instance is no longer ready.
        assertEquals(DisplayResult.ErrorType.NOT_READY, show(adMob, AdType.INTERSTITIAL, "rules-admob").error.errorType)

        // Chartboost has no banners.
        val chartboost = adapter(Network.CHARTBOOST, mapOf("app_id" to "cb", "app_signature" to "sig"))
        assertFalse(chartboost.isFetchSupported(FetchOptions(FetchOptions.builder("chartboost", AdType.BANNER, ScreenMetrics(activity)), null)))
        // A fetch sent despite isFetchSupported returning false fails with UNSUPPORTED_AD_TYPE
        // instead of reaching the network.
        assertEquals(RequestFailure.UNSUPPORTED_AD_TYPE, fetch(chartboost, AdType.BANNER, "rules-cb").fetchFailure.errorType)
    }

    /**
     * Markup fetches: empty markup fails with a fixed message, and non-empty markup loads and
     * shows.
     */
    @Test
    fun programmaticFetchesLoadTheMarkup() {
        val adMob = adapter(Network.ADMOB, emptyMap())
        // The empty string still creates a PMNAd, so this reaches the adapter's markup check and
        // comes back as INTERNAL.
        val noMarkup = fetch(adMob, AdType.BANNER, "rules-admob-pmn", markup = "").fetchFailure
        assertEquals(RequestFailure.INTERNAL, noMarkup.errorType)
        assertEquals("PMN markup is null", noMarkup.message)

        val mintegral = adapter(Network.MINTEGRAL, mapOf("app_id" to "mtg", "app_key" to "key"))
        assertTrue(fetch(mintegral, AdType.INTERSTITIAL, "rules-mtg-bid", markup = "bid-token").isSuccess)
        assertTrue(show(mintegral, AdType.INTERSTITIAL, "rules-mtg-bid").isSuccess)

        // A Vungle ad loaded with markup is played with the same markup.
        val vungle = adapter(Network.VUNGLE, mapOf("app_id" to "vungle"))
        assertTrue(fetch(vungle, AdType.REWARDED, "rules-vungle-pmn", markup = "vungle-markup").isSuccess)
        // A markup fetch leaves the instance ready, just as a plain fetch does.
        assertTrue(vungle.isReady(AdType.REWARDED, "rules-vungle-pmn"))
        assertTrue(show(vungle, AdType.REWARDED, "rules-vungle-pmn").isSuccess)
    }

    /**
     * Pins exact input-to-result pairs for each error mapper, so changing any mapping table breaks
     * a line here.
     */
    @Test
    fun networkErrorsMapToRequestFailures() {
        // The AppLovin mapping lives on the adapter's companion object and takes a plain integer
        // code.
        val appLovin = AppLovinAdapter.Companion
        assertEquals(RequestFailure.NO_FILL, appLovin.toRequestFailure(204))
        assertEquals(RequestFailure.TIMEOUT, appLovin.toRequestFailure(-102))
        assertEquals(RequestFailure.UNKNOWN, appLovin.toRequestFailure(-1))

        assertEquals(RequestFailure.NO_FILL, VungleUtils.toRequestFailure(VungleException(12)))
        assertEquals(RequestFailure.ADAPTER_NOT_STARTED, VungleUtils.toRequestFailure(VungleException(9)))
        assertEquals(RequestFailure.NETWORK_ERROR, VungleUtils.toRequestFailure(VungleException(20)))
        // This code and 12 both give NO_FILL, so the exception mapping is not one-to-one.
        assertEquals(RequestFailure.NO_FILL, VungleUtils.toRequestFailure(VungleException(99)))

        // Mintegral failures are classified by message text; a message that matches nothing, such
        // as "odd", becomes INTERNAL.
        assertEquals(RequestFailure.NO_FILL, MintegralErrorMapper.toRequestFailure("load failed: no ads available now"))
        assertEquals(RequestFailure.NETWORK_ERROR, MintegralErrorMapper.toRequestFailure("Network Exception"))
        assertEquals(RequestFailure.INTERNAL, MintegralErrorMapper.toRequestFailure("odd"))

        assertEquals(RequestFailure.NO_FILL, PangleErrorMapper.fromErrorCode(20001).errorType)
        assertEquals(RequestFailure.UNKNOWN, PangleErrorMapper.fromErrorCode(-2).errorType)

        assertEquals(DisplayResult.ErrorType.AD_REUSED, AdUtils.toDisplayError(AdError(1, "reused", "d")).errorType)
        // A null AdError still produces a display error, with the message "Unknown".
        assertEquals("Unknown", AdUtils.toDisplayError(null).message)

        // One ShowError maps to both a display error type and a request failure, asserted
        // separately below.
        val notCached = DisplayErrorMapper.mapShowError(ShowError(ShowError.Code.NO_CACHED_AD, null))
        assertEquals(DisplayResult.ErrorType.AD_EXPIRED, notCached.errorType)
        assertEquals(RequestFailure.NO_FILL, notCached.requestFailure)
        assertEquals(RequestFailure.REMOTE_ERROR, DisplayErrorMapper.mapCacheError(CacheError(CacheError.Code.SERVER_ERROR, null)).failure.errorType)
        // A null CacheError does not throw; it yields UNKNOWN.
        assertEquals(RequestFailure.UNKNOWN, DisplayErrorMapper.mapCacheError(null).failure.errorType)
    }

    /**
     * Checks that ad transparency follows the configuration, and that the interceptor answers
     * requests both before and after metadata is stored.
     */
    @Test
    fun gamMetadataAnswersWaitingAndLaterRequests() {
        // Successes add the metadata and errors add the reason name, so the list records both
        // kinds of answer in call order.
        val answers = ArrayList<String>()
        val callback = object : MetadataStore.MetadataCallback {
            override fun onSuccess(adMetadata: MetadataReport) { answers.add(adMetadata.metadata) }
            override fun onError(error: MissingMetadataException) { answers.add(error.reason.name) }
        }
        // The interceptor is a process-wide instance, so metadata stored here outlives this test.
        val interceptor = GamMetadataInterceptor.instance
        val gam = adapter(Network.GAM, emptyMap())
        // Metadata is read for the networks and formats the config names.
        assertFalse(gam.isAdTransparencyEnabledFor(AdType.REWARDED))
        // Saves the global configuration so that the finally block can put it back for other
        // tests.
        val defaults = AdTransparencyDefaults.defaultConfig
        // Enables metadata for GAM on REWARDED and BANNER only, with no screenshot networks.
        AdTransparencyDefaults.defaultConfig = AdTransparencyConfiguration(
            AdTransparencyConfiguration.MetadataConfiguration(mapOf(Network.GAM to setOf(AdType.REWARDED, AdType.BANNER))),
            AdTransparencyConfiguration.ScreenshotsConfiguration(emptyMap()))
        try {
            // The adapter reads the global configuration on each call, so the override takes
            // effect without restarting the adapter.
            assertTrue(gam.isAdTransparencyEnabledFor(AdType.REWARDED))
            storeAndAnswer(interceptor, callback)
        } finally {
            AdTransparencyDefaults.defaultConfig = defaults
        }
        // The empty store answers the first request with AD_NOT_INTERCEPTED, "first" answers the
        // second, still-waiting request, and the banner request is answered from stored data.
        assertEquals(listOf("AD_NOT_INTERCEPTED", "first", "banner"), answers)
    }

    /**
     * The order of calls is the test: each get is issued before or after the matching store to
     * check one way of answering.
     */
    private fun storeAndAnswer(interceptor: GamMetadataInterceptor, callback: MetadataStore.MetadataCallback) {
        // Empty metadata answers the waiting request with an error and is not kept.
        interceptor.getMetadataForInstance(AdType.REWARDED, "rules-gam", callback)
        interceptor.storeMetadataForInstance(AdType.REWARDED, "rules-gam", "")
        // The earlier empty store kept nothing, so this request waits until the next store answers
        // it.
        interceptor.getMetadataForInstance(AdType.REWARDED, "rules-gam", callback)
        interceptor.storeMetadataForInstance(AdType.REWARDED, "rules-gam", "first")
        // Kept metadata answers at once; another ad type of the instance has its own.
        interceptor.storeMetadataForInstance(AdType.BANNER, "rules-gam", "banner")
        // The banner metadata is already stored, so this request is answered at once.
        interceptor.getMetadataForInstance(AdType.BANNER, "rules-gam", callback)
    }
}
