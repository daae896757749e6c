/*
 * Requests interstitial placements on the shared test SDK and inspects both the placements
 * handler's stored results and the stub server's record of auctions and events. Each test sets the
 * recorder as listener, requests a placement and awaits its callback before reading anything. The
 * tests check the order of the fetch results, the winning instance and winner state, the cached
 * future returned on a repeated request, and the impression store after a show. The result helper
 * reads the audit result immediately, so it is called only after the availability callback.
 */
package com.fyber.mediation

import com.fyber.awaitUntil
import com.fyber.events
import com.fyber.fairbid.ads.AdsRecorder
import com.fyber.fairbid.ads.AdsSdk
import com.fyber.fairbid.ads.Interstitial
import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.internal.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A placement's request through PlacementRequest over the started SDK: the waterfall, the
 * auction and its fallback, the fill cooldown and the caps on past impressions (placements
 * 7103-7106).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["adstest"])
class PlacementRequestTest {
    private val ads = AdsRecorder()
    private val server = AdsSdk.use()
    private val placements = ServiceLocator.INSTANCE.placementsHandler

    @Before
    fun listen() {
        Interstitial.setInterstitialListener(ads)
    }

    private fun result(placementId: Int) = placements.getAuditResultImmediately(Constants.AdType.INTERSTITIAL, placementId)

    @Test
    fun theWaterfallGoesOnPastAFailedNetworkAndTheAuctionChoosesItsWinner() {
        Interstitial.request("7105")
        ads.await("available 7105")
        val result = result(7105)
        // There is one entry per waterfall network, in order: the first fetch fails, the second
        // succeeds, and the second's instance is the winner.
        assertEquals(listOf(false, true), result.auditResult.results.map { it.fetchResult.isSuccess })
        assertEquals("ads-test-second", result.networkResult.networkModel.instanceId)
        // The winner state is the MediationDefaults singleton, compared by identity.
        assertSame(PlacementRequestResult.RequestWinnerState.MediationDefaults.INSTANCE, result.winnerState)
        assertTrue("auction 7105" in server.auctions.seen)
    }

    @Test
    fun anAuctionWithoutFillFallsBackToTheWaterfallWinner() {
        Interstitial.request("7104")
        ads.await("available 7104")
        val winnerState = result(7104).winnerState
        // The is-check smart-casts winnerState, so its fallbackReason can be read on the next
        // line.
        assertTrue(winnerState is PlacementRequestResult.RequestWinnerState.MediationFallback)
        assertEquals(AuctionType.AUCTION, winnerState.fallbackReason)
        assertTrue("auction 7104" in server.auctions.seen)
    }

    @Test
    fun aFillWithinItsCooldownIsReturnedAgain() {
        Interstitial.request("7106")
        ads.await("available 7106")
        // The future is kept so it can be compared by identity: a request within the cooldown must
        // hand back this same future.
        val first = placements.getAuditResultFuture(7106, Constants.AdType.INTERSTITIAL)
        Interstitial.request("7106")
        // The cooldown event shows that the second request was handled. The counts that follow
        // require one auction and one cooldown event, so the repeat request fetched nothing.
        awaitUntil("the fill cooldown event") { server.events(AnalyticsEventType.FILL_COOLDOWN.id).isNotEmpty() }
        assertSame(first, placements.getAuditResultFuture(7106, Constants.AdType.INTERSTITIAL))
        assertEquals(1, server.auctions.seen.count { it == "auction 7106" })
        assertEquals(1, server.events(AnalyticsEventType.FILL_COOLDOWN.id).size)
    }

    @Test
    fun aShownImpressionIsStoredAndCapsThePlacement() {
        Interstitial.request("7103")
        ads.await("available 7103")
        Interstitial.show("7103", AdsSdk.activity)
        ads.await("show 7103", "hide 7103")
        val impressions = ServiceLocator.INSTANCE.displayManager.impressionsStore
        // The one impression is counted both by placement id 7103 and by ad unit id 71031, with 0
        // passed as the last argument in both calls.
        assertEquals(1, impressions.countImpressions("placement_id", 7103, 0))
        assertEquals(1, impressions.countImpressions("ad_unit_id", 71031, 0))

        // The calls are cleared so the filter below sees only the second request's callbacks.
        ads.calls.clear()
        Interstitial.request("7103")
        // With the stored impression, the second request ends in an unavailable callback instead
        // of a fill.
        ads.await("unavailable 7103")
        // Another test's late answer for its own placement may arrive too; this placement's calls are these.
        assertEquals(listOf("unavailable 7103"), ads.calls.filter { it.endsWith(" 7103") })
        assertFalse(Interstitial.isAvailable("7103"))
    }
}
