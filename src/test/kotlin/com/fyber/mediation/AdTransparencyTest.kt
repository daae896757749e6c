/*
 * Checks that showing interstitials sends the expected ad transparency analytics events to the
 * stub server. A listener appends the availability, show and show-failure callbacks to a list, and
 * show() requests a placement, waits until it is available, shows it and waits for the show
 * callback. The single test starts the SDK and waits for its config and adapters. It shows
 * placement 6601 and checks the missing-metadata and screenshot events. It then shows 6602, stores
 * metadata for that ad's instance, and checks the impression metadata event. It also checks that
 * no second screenshot was sent.
 */
package com.fyber.mediation

import android.app.Activity
import com.fyber.Sdk
import com.fyber.awaitUntil
import com.fyber.events
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.Interstitial
import com.fyber.fairbid.ads.interstitial.InterstitialListener
import com.fyber.fairbid.internal.Constants.AdType
import com.fyber.fairbid.internal.ServiceLocator
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK started with "ad-transparency-test", whose mediate answer turns on the metadata of AdMob
 * and GAM interstitials and the screenshots of AdMob's; an AdMob and a GAM interstitial are shown.
 * The SDK starts once per process, so this class has its own Robolectric sandbox.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["adtransparency.test"])
class AdTransparencyTest {

    /**
     * The server is started when the class is instantiated, so it is up before the test starts the
     * SDK against it.
     */
    private val server = StubServer.start()
    /**
     * A copy-on-write list lets the callbacks append while awaitUntil iterates it, without a
     * ConcurrentModificationException.
     */
    private val calls = CopyOnWriteArrayList<String>()

    /**
     * Only the callbacks that show() waits on, or that would explain a failed show, are recorded;
     * click, hide and request-start are ignored.
     */
    private val listener = object : InterstitialListener {
        override fun onShow(placementId: String, impressionData: ImpressionData) { calls += "show $placementId" }
        override fun onClick(placementId: String) {}
        override fun onHide(placementId: String) {}
        override fun onShowFailure(placementId: String, impressionData: ImpressionData) { calls += "failure $placementId" }
        override fun onAvailable(placementId: String) { calls += "available $placementId" }
        override fun onUnavailable(placementId: String) { calls += "unavailable $placementId" }
        override fun onRequestStart(placementId: String) {}
    }

    private fun show(activity: Activity, placementId: String) {
        Interstitial.request(placementId)
        awaitUntil("available $placementId") { "available $placementId" in calls }
        Interstitial.show(placementId, activity)
        awaitUntil("show $placementId") { "show $placementId" in calls }
        // The message prints every recorded call, so an unavailable or failed show can be read
        // from the failure.
        assertTrue("calls: $calls", "show $placementId" in calls)
    }

    private fun details(event: JsonObject) = event.getAsJsonObject("details")

    @Test
    fun aShownAdGetsItsMetadataOrItsMissingMetadataAndAScreenshotReported() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Interstitial.setInterstitialListener(listener)
        Sdk.configureForAppId("ad-transparency-test").start(activity)
        // Both the initialized flag and the adapter pool's adaptersStarted future are polled, and
        // no placement is requested before both hold.
        awaitUntil("the SDK config and the adapters") { Sdk.isInitialized() && ServiceLocator.INSTANCE.adapterPool.adaptersStarted.isDone }

        // AdMob's interceptor reads nothing off its SDK: the metadata is missing, the screenshot is taken.
        show(activity, "6601")
        awaitUntil("the missing metadata and the screenshot events") { server.events(AnalyticsEventType.SNOOPY_MISSING_METADATA.id).isNotEmpty()
            && server.events(AnalyticsEventType.SNOOPY_AD_SCREENSHOT.id).isNotEmpty() }
        // single() also requires exactly one missing-metadata event for this show.
        val missing = server.events(AnalyticsEventType.SNOOPY_MISSING_METADATA.id).single()
        assertEquals("AD_NOT_INTERCEPTED", details(missing)["reason"].asString)
        assertEquals("at-admob", missing.getAsJsonObject("ad_source")["instance_id"].asString)
        // The screenshot must be PNG at quality 100, triggered by the impression, and carry
        // non-empty data.
        val screenshot = details(server.events(AnalyticsEventType.SNOOPY_AD_SCREENSHOT.id).single())
        assertEquals("impression", screenshot["triggered_by"].asString)
        assertEquals("png", screenshot["screenshot_format"].asString)
        assertEquals(100, screenshot["screenshot_quality"].asInt)
        assertTrue(screenshot["screenshot_data"].asString.isNotEmpty())

        // GAM's interceptor answers with the metadata read off the shown ad; GAM takes no screenshots.
        show(activity, "6602")
        // The metadata is stored only after the show callback, for instance "at-gam" under the
        // interstitial type, and the metadata event is awaited only after this call.
        GamMetadataInterceptor.instance.storeMetadataForInstance(AdType.INTERSTITIAL, "at-gam", "{\"advertiser\":\"gam-test\"}")
        awaitUntil("the impression metadata event") { server.events(AnalyticsEventType.SNOOPY_AD_IMPRESSION_METADATA.id).isNotEmpty() }
        val metadata = server.events(AnalyticsEventType.SNOOPY_AD_IMPRESSION_METADATA.id).single()
        // The stored JSON string comes back unchanged under ad.metadata.
        assertEquals("{\"advertiser\":\"gam-test\"}", metadata.getAsJsonObject("ad")["metadata"].asString)
        assertEquals("impression", details(metadata)["triggered_by"].asString)
        // There is still one screenshot in total, so the 6602 show added none.
        assertEquals(1, server.events(AnalyticsEventType.SNOOPY_AD_SCREENSHOT.id).size)
    }
}
