/*
 * Drives the public Banner API against BannerSdk and checks both what the app sees and what the
 * server records. Each test calls Banner.show, refresh, hide or destroy, then polls the main
 * looper until BannerRecorder holds the expected listener lines or the StubServer holds the
 * expected analytics event for the placement. The tests find banner views in the view tree: a
 * container banner is the container's first child, and a popup is the single BannerView under the
 * activity's content frame. The first read of BannerSdk starts the SDK, and every later test in
 * the sandbox shares it, so each test uses its own placement and destroys any popup that would
 * otherwise keep its screen position.
 */
package com.fyber.fairbid.ads

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.fyber.Sdk
import com.fyber.awaitUntil
import com.fyber.events
import com.fyber.fairbid.ads.banner.BannerError
import com.fyber.fairbid.ads.banner.BannerListener
import com.fyber.fairbid.ads.banner.BannerOptions
import com.fyber.fairbid.ads.banner.internal.BannerView
import com.fyber.fairbid.internal.Framework
import com.fyber.fairbid.internal.ServiceLocator
import com.fyber.mediation.AnalyticsEventType
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK started once with "sdk-banner-test" against the stand-in server: its banner placements
 * (7201-7209) fill through the AdMob adapter and stand-in, but 7208 whose instance id is empty.
 * The SDK starts once per process, so these tests share one Robolectric sandbox; each test uses
 * placements of its own.
 */
private object BannerSdk {
    val server: StubServer = StubServer.start()
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so the server and
     * the activity exist before start is called with that activity.
     */
    init {
        Sdk.configureForAppId("sdk-banner-test").start(activity)
        // Blocks until the config is loaded and the adapter pool's start future is done, so no
        // test's first show races the adapters' start.
        awaitUntil("the SDK config and the adapters") { Sdk.isInitialized() && ServiceLocator.INSTANCE.adapterPool.adaptersStarted.isDone }
    }
}

/** Records the banner listener's calls, one line each: the callback and the placement id. */
class BannerRecorder : BannerListener {
    /**
     * A copy-on-write list lets awaitUntil iterate the list while a callback appends to it,
     * without a ConcurrentModificationException.
     */
    val calls = CopyOnWriteArrayList<String>()
    /**
     * The line carries the failure enum and the message, and tests compare it verbatim, e.g.
     * "error 7208 NO_FILL: No fill for this request".
     */
    override fun onError(placementId: String, error: BannerError) { calls += "error $placementId ${error.failure}: ${error.errorMessage}" }
    override fun onLoad(placementId: String) { calls += "load $placementId" }
    override fun onShow(placementId: String, impressionData: ImpressionData) { calls += "show $placementId" }
    override fun onClick(placementId: String) { calls += "click $placementId" }
    override fun onRequestStart(placementId: String) { calls += "requestStart $placementId" }

    /**
     * Counts exact matches only, so count("show 7204") == 2 means two ads were shown for that
     * placement; the refresh and re-show tests wait on it.
     */
    fun count(call: String) = calls.count { it == call }
}

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["bannertest"])
class BannerTest {
    /**
     * JUnit builds a new test instance for each test, so every test starts with an empty recorder,
     * which listen() installs in place of the previous test's recorder.
     */
    private val banners = BannerRecorder()
    /**
     * This first read of BannerSdk runs its one-time start; later tests reuse the same server and
     * activity.
     */
    private val server = BannerSdk.server
    private val activity = BannerSdk.activity
    private lateinit var container: FrameLayout

    @Before
    fun listen() {
        Banner.setBannerListener(banners)
        // A fresh container for each test, set as the content view in place of whatever the
        // content held before, so bannerIn sees only this test's banner.
        container = FrameLayout(activity)
        activity.setContentView(container)
    }

    /**
     * Polls until the server has an event of the type for the placement; on timeout the failure
     * names both.
     */
    private fun awaitEvent(type: AnalyticsEventType, placementId: Int) = awaitUntil("the event $type of $placementId") { event(type, placementId) }

    /**
     * Matches the raw JSON text of each recorded event of that type id for "placement_id":N with
     * no space and no quotes, e.g. "placement_id":7204.
     */
    private fun event(type: AnalyticsEventType, placementId: Int) =
        server.events(type.id).any { it.toString().contains("\"placement_id\":$placementId") }

    /**
     * The cast fails if the container's first child is not a BannerView, that is, if show did not
     * place the banner there.
     */
    private fun bannerIn(parent: ViewGroup) = parent.getChildAt(0) as BannerView

    /** Shows the placement's banner in the container with the options and waits for its show. */
    private fun showInContainer(placementId: String, options: BannerOptions = BannerOptions()): BannerView {
        Banner.show(placementId, options.placeInContainer(container), activity)
        // This waits only for the first "show" line. On a second show of the same placement it
        // returns at once, which is why the re-show tests then wait on a count of 2.
        awaitUntil("show $placementId") { "show $placementId" in banners.calls }
        return bannerIn(container)
    }

    /** The banner placed over the activity's content. */
    private fun popup(): BannerView {
        // android.R.id.content is the frame that holds the content view; popup banners are added
        // there beside the container.
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // single() fails when there is no banner or more than one banner, so tests that leave a
        // popup destroy it at their end.
        return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<BannerView>().single()
    }

    @Test
    fun bannerIsShownInTheAppsContainerAndClicked() {
        // The AdMob AdView is the BannerView's first child.
        val adView = showInContainer("7201").getChildAt(0) as AdView
        // The exact list checks the order of the callbacks and that no others came.
        assertEquals(listOf("requestStart 7201", "load 7201", "show 7201"), banners.calls)

        adView.performClick()
        awaitUntil("click 7201") { "click 7201" in banners.calls }
        // last() shows the click came after the show and that nothing followed it.
        assertEquals("click 7201", banners.calls.last())
    }

    @Test
    fun bannerIsShownAtTheBottomOfTheActivityAndASecondOneThereAnswersAnError() {
        // Without options the banner becomes a popup at the bottom of the activity, centred
        // horizontally, as the gravity check below asserts.
        Banner.show("7202", activity)
        awaitUntil("show 7202") { "show 7202" in banners.calls }
        val popup = popup()
        assertEquals(7202, popup.placementId)
        assertEquals(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, (popup.layoutParams as FrameLayout.LayoutParams).gravity)

        // 7203 asks for the place 7202 already holds, so it is cancelled with an error rather than
        // stacked over 7202.
        Banner.show("7203", BannerOptions().displayAtBottom(), activity)
        awaitUntil("the error of 7203") { banners.calls.any { it.startsWith("error 7203") } }
        assertEquals("error 7203 CANCELED: There's already a banner (placement id - 7202) at this location. " +
            "Please destroy it first.", banners.calls.last())
        // Frees the bottom position so popup() in later tests finds only their own banner.
        Banner.destroy("7202")
    }

    @Test
    fun manualRefreshLoadsTheNextAdWhileTheBannerIsShown() {
        // In manual mode the banner loads a new ad only when the app calls Banner.refresh.
        val banner = showInContainer("7204", BannerOptions().setRefreshMode(BannerOptions.RefreshMode.MANUAL))
        val first = banner.getChildAt(0)

        Banner.refresh("7204")
        awaitUntil("the refreshed ad of 7204 shown") { banners.count("show 7204") == 2 }
        // The refreshed ad is a new view that replaces the old one: the childCount of 1 shows the
        // old view was removed.
        assertNotSame(first, banner.getChildAt(0))
        assertEquals(1, banner.childCount)
        awaitEvent(AnalyticsEventType.BANNER_REFRESH_SUCCESS, 7204)
        // Checked without waiting: the test expects the trigger event to be recorded by the time
        // the success event is.
        assertTrue(event(AnalyticsEventType.BANNER_REFRESH_TRIGGER, 7204))

        // A hidden banner is not refreshed.
        Banner.hide("7204")
        Banner.refresh("7204")
        // Refreshing while hidden only records the not-visible failure; the show count below stays
        // at 2.
        awaitEvent(AnalyticsEventType.BANNER_REFRESH_FAILED_NOT_VISIBLE, 7204)
        assertEquals(2, banners.count("show 7204"))
    }

    @Test
    fun automaticRefreshRunsOnTheAdUnitsIntervalAndTheAppCannotAskForIt() {
        // With default options the banner refreshes by itself; the second "show" comes from that
        // refresh, and "load" stays at 1.
        showInContainer("7205")
        awaitUntil("the automatic refresh of 7205 shown") { banners.count("show 7205") == 2 }
        awaitEvent(AnalyticsEventType.BANNER_REFRESH_SUCCESS, 7205)
        assertEquals(1, banners.count("load 7205"))

        // In automatic mode the app's refresh is rejected, and only the wrong-mode event is sent.
        Banner.refresh("7205")
        awaitEvent(AnalyticsEventType.BANNER_REFRESH_FAILED_WRONG_MODE, 7205)
        Banner.destroy("7205")
    }

    @Test
    fun hiddenBannerFreesItsPlaceAndIsShownThereAgain() {
        // The same options are passed to both shows, so the second show targets the same
        // container.
        val options = BannerOptions()
        val banner = showInContainer("7206", options)

        Banner.hide("7206")
        // Hide takes effect at once (visibility GONE right after the call), while its analytics
        // event arrives later and is awaited.
        assertEquals(View.GONE, banner.visibility)
        awaitEvent(AnalyticsEventType.BANNER_HIDE, 7206)

        // This helper's own wait returns at once here, so the next line waits for the second show.
        showInContainer("7206", options)
        awaitUntil("the second show of 7206") { banners.count("show 7206") == 2 }
        assertEquals(View.VISIBLE, banner.visibility)
        // Showing a hidden placement again reuses the same BannerView, with no new request, as the
        // requestStart count of 1 shows.
        assertSame(banner, bannerIn(container))
        assertEquals(1, banners.count("requestStart 7206"))
        awaitEvent(AnalyticsEventType.BANNER_UNHIDE, 7206)
    }

    @Test
    fun destroyedBannerLeavesItsPlaceToANewOne() {
        val banner = showInContainer("7207")

        // Destroy works at once: the view leaves the container and is emptied before the event is
        // sent.
        Banner.destroy("7207")
        assertEquals(0, container.childCount)
        assertEquals(0, banner.childCount)
        awaitEvent(AnalyticsEventType.BANNER_DESTROY, 7207)

        // After destroy, a show builds a new BannerView and makes a new request.
        Banner.show("7207", BannerOptions().placeInContainer(container), activity)
        awaitUntil("the new banner of 7207 shown") { banners.count("show 7207") == 2 }
        assertNotSame(banner, bannerIn(container))
    }

    @Test
    fun bannerWithoutFillAnswersTheError() {
        // Calls Banner.show directly, because showInContainer would wait for a show that never
        // comes for this placement.
        Banner.show("7208", BannerOptions().placeInContainer(container), activity)
        awaitUntil("the error of 7208") { banners.calls.any { it.startsWith("error 7208") } }
        // No load or show follows the request, and nothing is placed in the container.
        assertEquals(listOf("requestStart 7208", "error 7208 NO_FILL: No fill for this request"), banners.calls)
        assertEquals(0, container.childCount)
        Banner.destroy("7208")
    }

    @Test
    fun unityHostGetsTheBannerAcrossTheTopOfItsActivity() {
        // Framework.framework is global state, so finally resets it, even on failure, for the
        // other tests in the sandbox.
        Framework.framework = "unity3d"
        try {
            Banner.show("7209", BannerOptions().displayAtTop(), activity)
            awaitUntil("show 7209") { "show 7209" in banners.calls }
        } finally {
            Framework.framework = null
        }
        val popup = popup()
        val params = popup.layoutParams as FrameLayout.LayoutParams
        assertEquals(Gravity.TOP or Gravity.CENTER_HORIZONTAL, params.gravity)
        // With the unity3d framework the top popup spans the activity's full width (MATCH_PARENT)
        // instead of wrapping the ad.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width)
        Banner.destroy("7209")
    }
}
