package com.fyber.fairbid.ads

import com.fyber.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Each shown interstitial counts in the session's impression depth. Its own Robolectric sandbox, so
 * that the session has shown nothing before.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["impressiondepthtest"])
class ImpressionDepthTest {
    private val ads = AdsRecorder()

    @Test
    fun theSecondInterstitialShownInASessionHasDepthTwo() {
        AdsSdk.use()
        Interstitial.setInterstitialListener(ads)
        Interstitial.request("7101")
        ads.await("available 7101")
        assertEquals(0, Interstitial.getImpressionData("7101").impressionDepth)
        Interstitial.show("7101", AdsSdk.activity)
        ads.await("show 7101", "hide 7101")

        Interstitial.request("7101")
        awaitUntil { ads.calls.count { it == "available 7101" } == 2 }
        assertEquals(1, Interstitial.getImpressionData("7101").impressionDepth)
        Interstitial.show("7101", AdsSdk.activity)
        awaitUntil { ads.impressions.size == 2 }
        assertEquals(listOf(1, 2), ads.impressions.map { it.impressionDepth })
        assertEquals(2, Interstitial.getImpressionData("7101").impressionDepth)
    }
}
