/*
 * Tests the velvovik bidding layer under Robolectric. It covers a MyTarget bid against the stub
 * server, including its win notice, and how error strings and Chartboost cache errors map to load
 * error codes. It also covers which bid type and loading agent MyTargetAdapter picks per ad type,
 * and that BiddingAgent.attachListener answers only for the current agent. The bid helper starts a
 * request and pumps the main looper until the responseListener fires.
 */
package com.velvovik.adapters

import android.app.Activity
import android.os.Looper
import com.chartboost.sdk.events.CacheError
import com.cleversolutions.ads.AdType
import com.velvovik.adapters.chartboost.reportCacheError
import com.velvovik.adapters.mintegral.MintegralErrorKt
import com.velvovik.adapters.mytarget.MyTargetBannerBidAd
import com.velvovik.adapters.mytarget.MyTargetBidAd
import com.velvovik.adapters.mytarget.MyTargetInterstitialBidAd
import com.velvovik.adapters.mytarget.MyTargetNativeBidAd
import com.velvovik.adapters.mytarget.MyTargetRewardedBidAd
import com.velvovik.mediation.MediationAgent
import com.velvovik.mediation.MediationInfo
import com.velvovik.mediation.bidding.BidNotice
import com.velvovik.mediation.bidding.BidRequest
import com.velvovik.mediation.bidding.BiddingAgent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class BiddingAdaptersTest {

    /**
     * Builds a banner-type bidder (type 1) for slot 7001 with publisher 42 and waits at most 10
     * seconds for its single answer.
     */
    private fun bid(floor: Double, ip: String? = "127.0.0.1"): MyTargetBidAd {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val agent = MyTargetBidAd(1, MediationInfo("MyTarget"), 7001, null, "mt-app", 42)
        var answered = false
        // respond() clears the listener before calling it, so the flag is set once per request.
        agent.responseListener = { answered = true }
        agent.requestBid(BidRequest(activity, floor, ip, "auction-1"))
        val deadline = System.currentTimeMillis() + 10_000
        // The loop both idles the main looper and sleeps, so an answer posted to the main thread
        // or sent from another thread is seen. If none comes by the deadline, the assertion fails.
        while (!answered && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(answered)
        return agent
    }

    @Test
    fun anOpenRtbBidIsTakenAndItsMarkupGetsTheClearingPriceOnAWin() {
        // The server runs only for this test and is stopped in finally even when an assertion
        // fails.
        val server = StubServer.start()
        try {
            val agent = bid(0.5)
            assertEquals(2.0, agent.getCpm(), 0.0)
            // The win notice carries 1.5. After applyPendingMarkup, the markup must name that
            // price rather than the 2.0 bid.
            agent.onBidNotice(BidNotice(true, 1.5, 0))
            agent.applyPendingMarkup()
            assertTrue(agent.getAdMarkup()!!.contains("Bid at 1.5"))

            // No address means no request.
            assertEquals("Ip Address can not be null", bid(0.0, ip = null).error!!.message)
        } finally {
            server.stop()
        }
    }

    @Test
    fun networkErrorsMapToLoadErrorCodes() {
        // Error strings map to codes: a missing unit gives 6, no ads gives 3, a network exception
        // gives 2. An unknown string keeps its text as the message.
        assertEquals(6, MintegralErrorKt.toBidError("EXCEPTION_UNIT_NOT_FOUND").code)
        assertEquals(3, MintegralErrorKt.toBidError("load failed: no ads available now").code)
        assertEquals(2, MintegralErrorKt.toBidError("Network Exception").code)
        assertEquals("odd", MintegralErrorKt.toBidError("odd").message)

        val agent = object : MediationAgent("spot") {
            override fun requestAd() {}
            override fun showAd(activity: Activity) {}
        }
        // The cache error reaches agent.error only after the main looper runs, so each report is
        // followed by an idle.
        agent.reportCacheError(CacheError(CacheError.Code.INTERNET_UNAVAILABLE, null))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("INTERNET_UNAVAILABLE", agent.error)
        agent.reportCacheError(CacheError(CacheError.Code.NO_AD_FOUND, null))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("No Fill", agent.error)
    }

    @Test
    fun aMyTargetBidIsRequestedAndLoadedAsTheManagersAdType() {
        val info = MediationInfo("MyTarget", """{"banner_id": 7001, "inter_id": 7002, "reward_id": 7003}""")
        val nativeInfo = MediationInfo("MyTarget", """{"banner_id": 7001, "banner_native": true}""")
        // The bid's type is the one its request is built for: 2 an interstitial impression, 4 a rewarded video.
        val bids = listOf(
            MyTargetAdapter().initBidding(AdType.Banner.id, info, null)!! to MyTargetBannerBidAd::class.java,
            MyTargetAdapter().initBidding(AdType.Banner.id, nativeInfo, null)!! to MyTargetNativeBidAd::class.java,
            MyTargetAdapter().initBidding(AdType.Interstitial.id, info, null)!! to MyTargetInterstitialBidAd::class.java,
            MyTargetAdapter().initBidding(AdType.Rewarded.id, info, null)!! to MyTargetRewardedBidAd::class.java)
        // getAdType masks with 7. The native banner was built with 1 or 8 = 9, and 9 and 7 = 1, so
        // both banners report 1.
        assertEquals(listOf(1, 1, 2, 4), bids.map { it.first.getAdType() })
        // Each bid must create the loading agent class that matches its format.
        for ((bid, adapter) in bids) assertEquals(adapter, bid.createAdapter().javaClass)
    }

    @Test
    fun onlyTheLoadOfTheCurrentAgentAnswersTheBidRequest() {
        fun agent() = object : MediationAgent("spot") {
            override fun requestAd() {}
            override fun showAd(activity: Activity) {}
        }
        // Type 2 with a no-op requestBid, so only attachListener and the listener path are
        // exercised.
        val bidder = object : BiddingAgent(2, MediationInfo("DTExchange"), "spot") {
            override fun requestBid(bidRequest: BidRequest) {}
            override fun createAdapter(): MediationAgent = agent()
        }
        val earlier = agent()
        val current = agent()
        bidder.attachListener(earlier)
        // Both agents carry this bidder's listener, but only current is set as currentAgent.
        bidder.attachListener(current)
        bidder.currentAgent = current
        var answered = false
        bidder.responseListener = { answered = true }
        // earlier is not currentAgent, so onAgentLoaded returns before touching any state and the
        // request stays unanswered.
        earlier.loadListener!!.onAgentLoaded(earlier)
        assertFalse(answered)
        // Loading current sets loadedAgent and clears currentAgent. It then calls onLoaded, which
        // calls onRequestSuccess and fires the listener.
        current.loadListener!!.onAgentLoaded(current)
        assertTrue(answered)
        assertEquals(current, bidder.loadedAgent)
    }
}
