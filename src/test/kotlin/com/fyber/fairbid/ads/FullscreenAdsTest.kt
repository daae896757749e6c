/*
 * Runs interstitial and rewarded placements through the app-facing API. Each test requests a
 * placement, waits on AdsRecorder until it is available, shows it in AdsSdk's activity, and then
 * checks the listener lines and the tracking lines the server's auctions list in seen. The field
 * initialiser's AdsSdk.use() points the auction and event endpoints back at the shared server
 * before any request, because other tests in the same sandbox point them elsewhere.
 */
package com.fyber.fairbid.ads

import com.fyber.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's Interstitial and Rewarded API over the started SDK (placements 7101, 7102, 7999). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["adstest"])
class FullscreenAdsTest {
    private val ads = AdsRecorder()
    private val server = AdsSdk.use()

    @Before
    fun listen() {
        Interstitial.setInterstitialListener(ads)
        Rewarded.setRewardedListener(ads)
    }

    @Test
    fun interstitialIsRequestedFilledAndShown() {
        Interstitial.request("7101")
        ads.await("requestStart 7101", "available 7101")
        assertTrue(Interstitial.isAvailable("7101"))
        val impression = Interstitial.getImpressionData("7101")
        assertEquals("AdMob", impression.renderingSdk)
        assertEquals(2.0, impression.netPayout, 0.0)

        Interstitial.show("7101", AdsSdk.activity)
        // await checks only that the lines are present, not their order.
        ads.await("show 7101", "click 7101", "hide 7101")
        assertEquals(PlacementType.INTERSTITIAL, ads.impressions.single().placementType)
        // A shown ad is used up, so the placement is no longer available until it fills again.
        assertFalse(Interstitial.isAvailable("7101"))
        // Click tracking reaches the server asynchronously, so it is awaited; the same list then
        // already holds the auction and impression lines.
        awaitUntil("the click tracking of 7101") { "track click 7101" in server.auctions.seen }
        assertTrue(server.auctions.seen.containsAll(listOf("auction 7101", "auction 7101 fallback", "track impression 7101")))
    }

    @Test
    fun rewardedTellsTheCompletion() {
        Rewarded.request("7102")
        ads.await("available 7102")
        Rewarded.show("7102", ShowOptions(), AdsSdk.activity)
        ads.await("show 7102", "completion 7102 true", "hide 7102")
        awaitUntil("the completion tracking of 7102") { "track completion 7102" in server.auctions.seen }
        assertTrue("track completion 7102" in server.auctions.seen)
    }

    @Test
    fun placementIdsTheConfigDoesNotName() {
        Interstitial.request("7999")
        // A non-numeric id gets no callback at all: the exact list below holds only 7999's line.
        Interstitial.request("not a number")
        ads.await("unavailable 7999")
        assertEquals(listOf("unavailable 7999"), ads.calls)
        assertFalse(Interstitial.isAvailable("7999"))

        // Showing a placement that is not available answers showFailure instead of showing.
        Interstitial.show("7999", AdsSdk.activity)
        ads.await("showFailure 7999")
        assertEquals(listOf("unavailable 7999", "showFailure 7999"), ads.calls)
    }
}
