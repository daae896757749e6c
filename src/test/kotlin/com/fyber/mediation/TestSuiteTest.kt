/*
 * Drives the Test Suite screens under Robolectric against an SDK that SuiteStarted starts once per
 * sandbox. SuiteStarted registers an adapter that fails to start, then keeps the suite's launch
 * intent and the issue popup for every test. Each test builds its own TestSuiteActivity from that
 * intent. It opens screens by clicking and waiting until the fragment frame holds the wanted
 * fragment and that fragment has a view, and it reads list rows straight from the list adapters.
 * The tests cover the change from splash to main screen, the placements search, the details of
 * full-screen and banner placements, the networks list with its test mode switch, bus events, and
 * the popup's three buttons.
 */
package com.fyber.mediation

import android.app.Activity
import android.app.AlertDialog
import android.app.Fragment
import android.app.FragmentManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import com.fyber.Sdk
import com.fyber.TestNetworkAdapter
import com.fyber.awaitUntil
import com.fyber.fairbid.internal.ServiceLocator
import com.fyber.fairbid.mediation.abstr.NetworkAdapter
import com.fyber.fairbid.sdk.R
import com.fyber.fairbid.sdk.testsuite.bus.EventBus
import com.fyber.fairbid.sdk.testsuite.views.TestSuiteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.time.Duration

/**
 * The SDK started once with "sdk-test-suite", whose mediate answer asks for the Test Suite
 * (showMediationDebugSuiteDelay: 0). The SDK starts once per process, so this class has its own
 * sandbox.
 */
private object SuiteStarted {
    /**
     * Kotlin initializes an object once, on first use, so the first test to touch SuiteStarted
     * starts the server, the app and the SDK, and every later test reuses them.
     */
    val server: StubServer = StubServer.start()
    val app: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val intent: Intent
    val popup: AlertDialog

    init {
        // A network whose adapter fails to start: the mediation status counts one issue (with both
        // Google networks named, as one of them alone takes one issue off).
        NetworkAdapter.registeredAdapters[TestNetworkAdapter::class.java] = TestNetworkAdapter("failingstub", false, app)
        Sdk.configureForAppId("sdk-test-suite").start(app)
        var started: Intent? = null
        // The also block captures the intent during the poll, because Robolectric's
        // nextStartedActivity removes the intent it returns.
        awaitUntil("the Test Suite started") { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        awaitUntil("the adapters ready") { ServiceLocator.INSTANCE.adapterPool.ready.isDone }
        // The await above returns only once started holds an intent.
        intent = started!!
        // The adapters' start publishes the mediation analysis; its issue brings the popup up.
        awaitUntil("the popup") { ShadowDialog.getLatestDialog() != null }
        // The latest dialog is taken as the popup only after the await has seen one.
        popup = ShadowDialog.getLatestDialog() as AlertDialog
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["testsuitetest"])
class TestSuiteTest {

    @Before
    fun pauseFrames() {
        // Frames come with the looper's clock, so a list that scrolls towards a row takes its time.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    /** A new Test Suite screen, as the header opened it, once it has turned into the main screen. */
    private fun openSuite(): TestSuiteActivity {
        // setup() runs create, start and resume; the splash comes first, and the await lets it be
        // replaced.
        val suite = Robolectric.buildActivity(TestSuiteActivity::class.java, SuiteStarted.intent).setup().get()
        awaitUntil("the main screen") { screen(suite) is MainScreenFragment }
        return suite
    }

    /**
     * Screens replace each other in R.id.fragment_frame, so the current screen is whatever
     * fragment sits there, or null if none does.
     */
    private fun screen(suite: Activity): Fragment? = suite.fragmentManager.findFragmentById(R.id.fragment_frame)

    private fun <T : Fragment> open(suite: Activity, click: () -> Unit, type: Class<T>): T {
        click()
        // The view is awaited as well, because a fragment can be in the frame before its view
        // exists, and callers read the view right away.
        awaitUntil("the screen ${type.simpleName}") { type.isInstance(screen(suite)) && screen(suite)!!.view != null }
        return type.cast(screen(suite))
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The list's rows, as its adapter makes them. */
    private fun ListView.rows() = (0 until adapter.count).map { adapter.getView(it, null, this) }

    @Test
    fun theHeaderOpensTheSuiteAndTheSplashTurnsIntoTheMainScreen() {
        val intent = SuiteStarted.intent
        assertEquals(TestSuiteActivity::class.java.name, intent.component!!.className)
        // -1 is the default for a missing extra, so a missing opening method fails the comparison.
        assertEquals(TestSuiteOpeningMethod.DEBUG_HEADERS.value, intent.getIntExtra("opening_method", -1))

        val controller = Robolectric.buildActivity(TestSuiteActivity::class.java, intent)
        val shown = ArrayList<String>()
        // The callbacks are registered before setup(), so the splash's view creation is recorded
        // too; false leaves nested fragments out.
        controller.get().fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                shown += f.javaClass.simpleName
            }
        }, false)
        val suite = controller.setup().get()
        awaitUntil("the main screen") { screen(suite) is MainScreenFragment }
        // Exactly two screen views were created, in this order.
        assertEquals(listOf("SplashScreenFragment", "MainScreenFragment"), shown)
        val main = screen(suite)!!.view!!
        assertEquals("App ID: sdk-test-suite", main.text(R.id.app_id))
        assertEquals("SDK version 3.43.0", main.text(R.id.sdk_version))
        assertEquals("Mediation status: issues found", main.text(R.id.TestSuite_TitleLabel))
        assertEquals("1 of 4 networks need attention. Tap to see them.", main.text(R.id.TestSuite_MediationSummaryLabel))
    }

    @Test
    fun aSuiteSentToTheBackgroundOnItsSplashShowsTheMainScreenWhenBack() {
        // Only create() is called here; the rest of the lifecycle is driven step by step below.
        val controller = Robolectric.buildActivity(TestSuiteActivity::class.java, SuiteStarted.intent).create()
        // Told after the suite, the test's own receiver shows when the placements were ready.
        var told = false
        val receiver = Handler.Callback { told = true; false }
        EventBus.registerReceiver(EventBus.Events.PLACEMENTS_READY, receiver)
        // The activity reaches stop with its state saved before the ready event arrives. After
        // onSaveInstanceState a fragment manager refuses ordinary commits, and the assert below
        // shows the splash stays.
        controller.start().resume().pause().saveInstanceState(Bundle()).stop()
        awaitUntil("the placements ready while the suite is in the background") { told }
        EventBus.unregisterReceiver(EventBus.Events.PLACEMENTS_READY, receiver)
        assertTrue(screen(controller.get()) is SplashScreenFragment)
        // Restarting and resuming the activity lets the main screen replace the splash.
        controller.restart().resume()
        awaitUntil("the main screen") { screen(controller.get()) is MainScreenFragment }
    }

    @Test
    fun thePlacementsListListsTheConfigsPlacementsAndTheSearchNarrowsIt() {
        val suite = openSuite()
        val list = open(suite, { suite.findViewById<View>(R.id.TestSuite_Placements).performClick() },
            TestSuitePlacementsFragment::class.java).view!!
        val rows = list.findViewById<ListView>(R.id.placements_list)
        // The adapter's last item is left out; only the other items are cast to
        // TestSuitePlacement.
        fun names() = (0 until rows.adapter.count - 1).map { (rows.adapter.getItem(it) as TestSuitePlacement).name }
        assertEquals(listOf("Suite banner", "Suite interstitial", "Suite rewarded"), names())

        // Every word must match the name, id, type or one of the ad units' names and ids.
        val search = list.findViewById<EditText>(R.id.placement_name_search)
        // Every word must find a match, and only the rewarded placement has one for both
        // "rewarded" and "b".
        search.setText("rewarded b")
        awaitUntil("one placement found by \"rewarded b\"") { names().size == 1 }
        assertEquals(listOf("Suite rewarded"), names())
        // Upper-case BANNER still finds the banner placement, and 76031 must match one of its
        // fields as well.
        search.setText("BANNER 76031")
        awaitUntil("only \"Suite banner\" found by \"BANNER 76031\"") { names() == listOf("Suite banner") }
    }

    /** The placements list, then the details of the named placement (through its ad unit when it has several). */
    private fun details(suite: Activity, placement: String, adUnit: String? = null): BasePlacementDetailsFragment {
        val list = open(suite, { suite.findViewById<View>(R.id.TestSuite_Placements).performClick() },
            TestSuitePlacementsFragment::class.java).view!!.findViewById<ListView>(R.id.placements_list)
        // The placement is found by name, with the last item excluded as in the placements test.
        val row = (0 until list.adapter.count - 1).first { (list.adapter.getItem(it) as TestSuitePlacement).name == placement }
        // Without an ad unit, the row click is expected to open the details directly; with one, it
        // first opens the list of the placement's ad units.
        if (adUnit == null) {
            // performItemClick needs a row view, and a fresh one from the adapter is enough to
            // fire the list's item click listener.
            return open(suite, { list.performItemClick(list.adapter.getView(row, null, list), row, 0) }, BasePlacementDetailsFragment::class.java)
        }
        val units = open(suite, { list.performItemClick(list.adapter.getView(row, null, list), row, 0) }, PlacementsListFragment::class.java)
            .view!!.findViewById<ListView>(R.id.placements_list)
        // Every row of the ad unit list is searched, with none excluded.
        val unitRow = (0 until units.adapter.count).first { (units.adapter.getItem(it) as AdUnit).name == adUnit }
        return open(suite, { units.performItemClick(units.adapter.getView(unitRow, null, units), unitRow, 0) }, BasePlacementDetailsFragment::class.java)
    }

    @Test
    fun aFullScreenPlacementsDetailsRequestAndShowAnAd() {
        val suite = openSuite()
        // The details are reached through ad unit B of placement 7602, and the cast fails if the
        // details screen is not the full-screen kind.
        val details = details(suite, "Suite rewarded", "Suite rewarded B") as FullScreenPlacementDetailsFragment
        val view = details.view!!
        assertEquals("REWARDED", view.text(R.id.placements_header))
        assertEquals("Placement ID: 7602", view.text(R.id.placements_header_3))
        assertEquals("Suite rewarded B", view.text(R.id.placements_sub_header_2))
        val instances = view.findViewById<ListView>(R.id.instances_within_placement_info_list)
        // firstNotNullOf takes the first row that has a network icon view; rows without one give
        // null and are skipped.
        val icon = instances.rows().firstNotNullOf { it.findViewById<ImageView>(R.id.instance_network_icon) }
        // createdFromResId ties the shown drawable back to the resource it was loaded from.
        assertEquals(R.drawable.fb_ic_network_admob, shadowOf(icon.drawable).createdFromResId)
        // A network without an icon of its own shows the default one.
        assertEquals(R.drawable.fb_ic_network_default, ServiceLocator.INSTANCE.adapterPool.getAdapter("marketplace").iconResource)
        val request = view.findViewById<View>(R.id.request_button)
        val show = view.findViewById<View>(R.id.show_button)
        // Before a request only the request button is enabled; the fill swaps the two buttons, and
        // the closed ad swaps them back.
        assertTrue(request.isEnabled && !show.isEnabled)

        request.performClick()
        awaitUntil("the show button enabled") { show.isEnabled }
        assertTrue(!request.isEnabled)
        awaitUntil("the auction summary") { view.findViewById<View>(R.id.auction_summary_container).visibility == View.VISIBLE }
        // Ad unit B's instance wins at its price.
        assertEquals("Winner: AdMob, Net payout: 1.5", view.text(R.id.auction_summary_winner) + ", " + view.text(R.id.auction_summary_net_payout))

        show.performClick()
        // The stand-in plays the ad to its end; the closed ad resets the screen for a new request.
        awaitUntil("the request button enabled again") { request.isEnabled }
        assertTrue(!show.isEnabled)
    }

    @Test
    fun aBannerPlacementsDetailsShowAndDestroyABanner() {
        val suite = openSuite()
        // No ad unit is given, so the banner placement's row opens its details directly.
        val view = details(suite, "Suite banner").view!!
        val show = view.findViewById<View>(R.id.show_button)
        val destroy = view.findViewById<View>(R.id.destroy_button)
        assertTrue(show.isEnabled && !destroy.isEnabled)

        show.performClick()
        awaitUntil("the destroy button enabled") { destroy.isEnabled }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.fb_banner_placeholder).visibility)
        assertTrue(!show.isEnabled)

        destroy.performClick()
        // Destroy takes effect without any wait: the buttons swap and the placeholder is gone at
        // once.
        assertTrue(show.isEnabled && !destroy.isEnabled)
        assertEquals(View.GONE, view.findViewById<View>(R.id.fb_banner_placeholder).visibility)
    }

    @Test
    fun theNetworksScreenListsTheAdaptersWithTheirTestModeSwitch() {
        fun networksList(suite: Activity) = open(suite, { suite.findViewById<View>(R.id.TestSuite_StatusFrame).performClick() },
            TestSuiteNetworksFragment::class.java).view!!.findViewById<ListView>(R.id.networks_list)
        val list = networksList(openSuite())
        // Per network: its name, its test mode row, then its instances (as the bus brings them).
        awaitUntil("the four networks' rows") { list.rows().count { it.findViewById<View>(R.id.placement_name) != null } == 4 }
        // Laid out again, the list keeps the rows of the first layout for reuse by their view type.
        repeat(2) {
            list.requestLayout()
            // The list is measured at an exact 1080 by 4000 px, so that every row fits and is laid
            // out.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
        }
        val rows = list.rows()
        // Name rows are plain TextViews, and sorting makes the check independent of the adapter's
        // order.
        assertEquals(listOf("AdMob", "Google Ad Manager", "Marketplace", "Test failingstub"), rows.filterIsInstance<TextView>().map { it.text.toString() }.sorted())
        val admobRow = rows.indexOfFirst { (it as? TextView)?.text == "AdMob" }
        // Counting from a network's name row, +1 is its test mode row and its instances start at
        // +2.
        assertEquals(listOf("suite-banner", "suite-inter", "suite-reward-a", "suite-reward-b"),
            rows.drop(admobRow + 2).take(4).map { it.text(R.id.placement_name) }.sorted())

        val admob = ServiceLocator.INSTANCE.adapterPool.getAdapter("admob")
        val testMode = rows[admobRow + 1].findViewById<Switch>(R.id.option_switch)
        assertTrue(testMode.isEnabled && !testMode.isChecked)
        // The test mode of a network that failed to start cannot be switched.
        val failed = rows.indexOfFirst { (it as? TextView)?.text == "Test failingstub" }
        assertFalse(rows[failed + 1].findViewById<Switch>(R.id.option_switch).isEnabled)
        testMode.performClick()
        // The adapter's own test mode flag is polled after the click.
        awaitUntil("AdMob's test mode on") { admob.testModeInfo.second }
        // A fresh row view from the adapter reflects the stored state rather than the clicked
        // switch's own.
        awaitUntil("AdMob's test mode switch checked") { list.adapter.getView(admobRow + 1, null, list).findViewById<Switch>(R.id.option_switch).isChecked }
        // Kept in AdMob's preferences, it is on again in the screen opened anew.
        assertTrue(SuiteStarted.app.getSharedPreferences("fairbid.admob", 0).getBoolean("test_mode_enabled", false))
        // A new suite is opened, so its networks screen reads the test mode state anew.
        val again = networksList(openSuite())
        awaitUntil("AdMob's test mode on in the new screen") { again.rows().any { it.findViewById<Switch>(R.id.option_switch)?.isChecked == true } }
    }

    @Test
    fun theDetailsScreenFollowsTheBusEventsOfItsOwnPlacement() {
        val suite = openSuite()
        val view = details(suite, "Suite interstitial").view!!
        val status = view.findViewById<TextView>(R.id.placement_status)
        val instances = view.findViewById<ListView>(R.id.instances_within_placement_info_list)
        // The instance's row is found by its id text, and its request status is read from it.
        fun state(instanceId: String) = instances.rows()
            .first { it.findViewById<TextView>(R.id.instance_id)?.text == instanceId }.text(R.id.instance_request_status)
        // The message goes to the main-thread bus with the code as what, the placement id as arg1
        // and the payload as obj.
        fun post(code: Int, placementId: Int, payload: Any) = EventBus.eventBusMainThread.sendMessage(
            EventBus.eventBusMainThread.obtainMessage(code, placementId, 0, payload))

        assertEquals("IDLE", state("suite-inter"))
        // These posts use placement id 0 with a StatusEvent payload, and the instance row follows
        // them by instance id.
        post(16, 0, WaterfallAuction.StatusEvent(WaterfallAuction.NetworkStatus.REQUESTING, "admob", "suite-inter"))
        awaitUntil("suite-inter REQUESTING") { state("suite-inter") == "REQUESTING" }
        post(16, 0, WaterfallAuction.StatusEvent(WaterfallAuction.NetworkStatus.FILL, "admob", "suite-inter"))
        awaitUntil("suite-inter FILL") { state("suite-inter") == "FILL" }

        // The waterfall's and the auction's ends of another placement leave the screen as it is.
        post(17, 7602, WaterfallAuction.AuditOutcome.NO_FILL)
        post(17, 7601, WaterfallAuction.AuditOutcome.FILL)
        post(18, 7601, FillStatus.FILL)
        awaitUntil("the auction's status") { status.text.contains("Auction") }
        // The status holds three lines: the waterfall result, a requesting-bids line, and the
        // auction result.
        assertEquals(listOf("Waterfall: FILL", "Requesting bids…", "Auction: FILL"), status.text.split("\n"))
    }

    @Test
    fun thePopupTellsOfTheIssuesUntilItIsDismissedForever() {
        // The popup the adapters' start brought up; "dismiss" only closes it.
        assertEquals("1 issues found in 4 network adapters.", shadowOf(SuiteStarted.popup).message.toString())
        SuiteStarted.popup.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        awaitUntil("the popup closed") { !SuiteStarted.popup.isShowing }

        val app = Robolectric.buildActivity(Activity::class.java).setup().get()
        val launcher = ServiceLocator.INSTANCE.postMediateActions.debugSuite
        val config = ServiceLocator.INSTANCE.mediationConfig
        // A new host activity shows the popup, so the intent the popup starts is read from that
        // activity.
        launcher.showPopupIfNeeded(app, config)
        val popup = ShadowDialog.getLatestDialog() as AlertDialog
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitUntil("the popup closed") { !popup.isShowing }
        // The positive button opens the suite, marked as opened from the popup.
        assertEquals(TestSuiteOpeningMethod.POPUP.value, shadowOf(app).nextStartedActivity.getIntExtra("opening_method", -1))

        // Only "dismiss forever" keeps it from showing again.
        launcher.showPopupIfNeeded(app, config)
        val again = ShadowDialog.getLatestDialog() as AlertDialog
        // After the positive button, the popup still comes up again, as a new dialog.
        assertNotSame(popup, again)
        again.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        awaitUntil("the popup closed") { !again.isShowing }
        launcher.showPopupIfNeeded(app, config)
        // No new dialog appears: the latest is still the one dismissed forever.
        assertSame(again, ShadowDialog.getLatestDialog())
    }

    @Test
    fun theSplashShowsItsProgressAndCloseAfterItsDurations() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // commitNow adds the splash synchronously, so its views can be checked right away.
        host.fragmentManager.beginTransaction().add(android.R.id.content, SplashScreenFragment()).commitNow()
        val splash = host.findViewById<View>(android.R.id.content)
        assertEquals(View.INVISIBLE, splash.findViewById<View>(R.id.progress_group).visibility)
        // The progress group is invisible at first and becomes visible once 1.5 s of looper time
        // have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.progress_group).visibility)
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.TestSuite_CloseImageButton).visibility)
        // Another 6.5 s, 8 s in all, brings up the slower-than-usual message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500))
        assertEquals("Fetching the configuration takes longer than usual…", splash.text(R.id.progress_message))
        splash.findViewById<View>(R.id.TestSuite_CloseImageButton).performClick()
        // The close button finishes the host activity.
        assertTrue(host.isFinishing)
    }
}
