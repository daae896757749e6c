package com.fyber.mediation

import android.app.Activity
import com.fyber.Sdk
import com.fyber.awaitUntil
import com.fyber.events
import com.fyber.fairbid.ads.ShowOptions
import com.fyber.fairbid.common.lifecycle.EventStream
import com.fyber.fairbid.common.lifecycle.FetchOptions
import com.fyber.fairbid.internal.Constants.AdType
import com.fyber.fairbid.internal.ServiceLocator
import com.fyber.fairbid.mediation.NetworkResult
import com.fyber.fairbid.mediation.request.MediationRequest
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/**
 * The SDK started with "ad-transparency-test", whose mediate answer turns on the metadata of AdMob
 * and GAM interstitials and the screenshots of AdMob's. An ad of each is fetched and shown through
 * its adapter, and its display event goes to the ad transparency as the show path sends it. The
 * SDK starts once per process, so this class has its own Robolectric sandbox.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["adtransparency.test"])
class AdTransparencyTest {

    private val server = StubServer.start()
    private val services = ServiceLocator.INSTANCE

    private fun start(): Activity {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Sdk.configureForAppId("ad-transparency-test").start(activity)
        awaitUntil { services.adapterPool.getAdapter("gam", true)?.adapterStarted?.isDone == true }
        return activity
    }

    /** Fetches and shows the instance's interstitial, and sends its display event to the ad transparency. */
    private fun showAndReport(instanceId: String) {
        val placement = services.placementsHandler.getPlacementForId(6601)
        val adUnit = placement.defaultAdUnit
        val model = adUnit.networkModels.first { it.instanceId == instanceId }
        val adapter = services.adapterPool.getAdapter(model.name, true)
        val fetchOptions = FetchOptions.builder(model.name, AdType.INTERSTITIAL, services.screenUtils)
        fetchOptions.networkInstanceId = instanceId
        val fetch = adapter.fetch(FetchOptions(fetchOptions, null))
        awaitUntil { fetch.resultFuture.isDone }
        val result = NetworkResult.Builder(fetch.resultFuture.get(), model, adapter, "request-$instanceId").build()
        val request = MediationRequest(AdType.INTERSTITIAL, placement.id)
        val fill = AdFillState(placement, adUnit, request, 0L, 0L, null, null, null, result, null, 0)
        val show = PlacementShow(fill, 10_000L, services.clockHelper, services.executorService, ShowOptions())
        val display = adapter.show(AdType.INTERSTITIAL, instanceId, show)
        val adLifecycleEvents = CachedAdEvents()
        val adTransparency = AdTransparencyEventReporter(services.analyticsReporter, services.adapterPool,
            ScreenshotReporter(services.analyticsReporter, services.executorService, services.clockHelper))
        @Suppress("UNCHECKED_CAST")
        adLifecycleEvents.events.addListener(adTransparency as EventStream.EventListener<CachedAdEvents.AdEvent>, services.executorService)
        adLifecycleEvents.events.sendEvent(CachedAdEvents.DisplayEvent(show, display))
    }

    private fun details(event: JsonObject) = event.getAsJsonObject("details")

    @Test
    fun aShownAdGetsItsMetadataOrItsMissingMetadataAndAScreenshotReported() {
        start()
        // AdMob's interceptor reads nothing off its SDK: the metadata is missing, the screenshot is taken.
        showAndReport("at-admob")
        awaitUntil { server.events(AnalyticsEventType.SNOOPY_MISSING_METADATA.id).isNotEmpty()
            && server.events(AnalyticsEventType.SNOOPY_AD_SCREENSHOT.id).isNotEmpty() }
        val missing = server.events(AnalyticsEventType.SNOOPY_MISSING_METADATA.id).single()
        assertEquals("AD_NOT_INTERCEPTED", details(missing)["reason"].asString)
        assertEquals("at-admob", missing.getAsJsonObject("ad_source")["instance_id"].asString)
        val screenshot = details(server.events(AnalyticsEventType.SNOOPY_AD_SCREENSHOT.id).single())
        assertEquals("impression", screenshot["triggered_by"].asString)
        assertEquals("png", screenshot["screenshot_format"].asString)
        assertEquals(100, screenshot["screenshot_quality"].asInt)
        assertTrue(screenshot["screenshot_data"].asString.isNotEmpty())

        // GAM's interceptor answers with the metadata read off the shown ad; GAM takes no screenshots.
        showAndReport("at-gam")
        GamMetadataInterceptor.instance.storeMetadataForInstance(AdType.INTERSTITIAL, "at-gam", "{\"advertiser\":\"gam-test\"}")
        awaitUntil { server.events(AnalyticsEventType.SNOOPY_AD_IMPRESSION_METADATA.id).isNotEmpty() }
        val metadata = server.events(AnalyticsEventType.SNOOPY_AD_IMPRESSION_METADATA.id).single()
        assertEquals("{\"advertiser\":\"gam-test\"}", metadata.getAsJsonObject("ad")["metadata"].asString)
        assertEquals("impression", details(metadata)["triggered_by"].asString)
        assertEquals(1, server.events(AnalyticsEventType.SNOOPY_AD_SCREENSHOT.id).size)
    }
}
