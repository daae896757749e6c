/*
 * Starts the offer wall against a fresh StubServer for each test and records every
 * OfferWallListener and VirtualCurrencyListener callback as one string in calls. runUntil drives
 * the main looper until the expected number of calls arrives. The tests cover the show and close
 * lifecycle with the events it sends, two currency requests in a row, and two kinds of currency
 * failure. setUp registers the currency listener and starts the offer wall with the app id, the
 * security token and the show listener before any test calls show or requestCurrency.
 */
package com.fyber.fairbid.ads

import android.app.Activity
import android.os.Looper
import com.fyber.fairbid.ads.offerwall.OfferWallError
import com.fyber.fairbid.ads.offerwall.OfferWallListener
import com.fyber.fairbid.ads.offerwall.ShowOptions
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyErrorResponse
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyListener
import com.fyber.fairbid.ads.offerwall.VirtualCurrencyRequestOptions
import com.fyber.fairbid.ads.offerwall.VirtualCurrencySuccessfulResponse
import com.fyber.requesters.OfferWallActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OfferWallTest {

    private lateinit var server: StubServer
    private lateinit var activity: Activity
    private val calls = ArrayList<String>()

    private val listener = object : OfferWallListener {
        override fun onShow(placementId: String?) { calls.add("show $placementId") }
        override fun onShowError(placementId: String?, error: OfferWallError) { calls.add("show error $placementId $error") }
        override fun onClose(placementId: String?) { calls.add("close $placementId") }
    }

    private val currencyListener = object : VirtualCurrencyListener {
        override fun onVirtualCurrencySuccess(response: VirtualCurrencySuccessfulResponse) {
            calls.add("coins ${response.deltaOfCoins} ${response.currencyId} ${response.latestTransactionId}")
        }

        override fun onVirtualCurrencyError(error: VirtualCurrencyErrorResponse) {
            calls.add("currency error ${error.error} ${error.currencyId} ${error.serverErrorMessage}")
        }
    }

    @Before
    fun setUp() {
        server = StubServer.start()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        OfferWall.setVirtualCurrencyListener(currencyListener)
        // The listener passed here receives the show, show-error and close callbacks the tests
        // record.
        OfferWall.start(activity, OfferWallStartOptions("ofw-app-1").withSecurityToken("ofw-token-1"), listener)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun runUntil(condition: () -> Boolean) {
        // Gives the work 10 seconds. Each round advances the main looper clock by 100 ms so that
        // delayed posts run, and sleeps 5 ms so that background threads can progress.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        // On timeout the message lists the calls seen so far.
        assertTrue("timed out; calls: $calls", condition())
    }

    @Test
    fun theOfferWallOpensAndItsCloseReachesTheListener() {
        OfferWall.show(ShowOptions(true, mapOf("campaign" to "spring")), "ofw-placement-show")
        runUntil { calls.isNotEmpty() }
        assertEquals(listOf("show ofw-placement-show"), calls)
        // nextStartedActivity takes the intent that show started from the activity.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(OfferWallActivity::class.java.name, intent.component!!.className)
        // The user leaves the offer wall.
        Robolectric.buildActivity(OfferWallActivity::class.java, intent).setup().pause().stop().destroy()
        runUntil { calls.size == 2 }
        assertEquals("close ofw-placement-show", calls[1])
        // The events server saw the show, its success and the close, with the placement.
        runUntil { eventIds().containsAll(listOf(2900, 2901, 2903)) }
        // Takes the last recorded event with that id and checks that it carries the placement
        // shown.
        val close = server.sdkEvents().last { it.getAsJsonObject("session").get("event_id").asInt == 2903 }
        assertEquals("ofw-placement-show", close.getAsJsonObject("placement").get("placement_id").asString)
    }

    /**
     * Reads session.event_id from every SDK event the server recorded; an event without a session
     * object would throw.
     */
    private fun eventIds() = server.sdkEvents().map { it.getAsJsonObject("session").get("event_id").asInt }

    @Test
    fun aCurrencyRequestGetsTheCoinsEarnedSinceTheLastOne() {
        OfferWall.setUserId("test-user-currency")
        OfferWall.requestCurrency(VirtualCurrencyRequestOptions(false, "coins"))
        runUntil { calls.size == 1 }
        OfferWall.requestCurrency(VirtualCurrencyRequestOptions(false, "coins"))
        runUntil { calls.size == 2 }
        // The second request reports a delta of 0.0 with the same transaction id: only coins
        // earned since the last request are reported.
        assertEquals(listOf("coins 15.0 coins tx-12", "coins 0.0 coins tx-12"), calls)
    }

    @Test
    fun aFailedCurrencyRequestGetsItsError() {
        OfferWall.setUserId("test-user-failure")
        OfferWall.requestCurrency(VirtualCurrencyRequestOptions(false, "diamonds"))
        runUntil { calls.size == 1 }
        // The regex, anchored at the end, replaces the base URL's port with 1, so the next request
        // fails to connect and reports CONNECTION_ERROR.
        System.setProperty("offerwall.currency.endpoint", server.baseUrl().replace(Regex(":\\d+$"), ":1") + "/vcs")
        OfferWall.requestCurrency(VirtualCurrencyRequestOptions(false, "coins"))
        runUntil { calls.size == 2 }
        assertEquals(listOf("currency error VIRTUAL_CURRENCY_SERVER_RETURNED_ERROR diamonds The currency diamonds is not configured",
            "currency error CONNECTION_ERROR coins An error occurred while reaching the server"), calls)
    }
}
