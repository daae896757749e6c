package com.fyber.mediation

import android.app.Activity
import android.app.Fragment
import android.app.FragmentManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import com.fyber.Sdk
import com.fyber.awaitUntil
import com.fyber.fairbid.internal.ServiceLocator
import com.fyber.fairbid.sdk.R
import com.fyber.fairbid.sdk.testsuite.views.TestSuiteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import stubserver.StubServer
import java.time.Duration

/**
 * The SDK started once with "sdk-test-suite", whose mediate answer asks for the Test Suite
 * (showMediationDebugSuiteDelay: 0). The SDK starts once per process, so this class has its own
 * sandbox.
 */
private object SuiteStarted {
    val server: StubServer = StubServer.start()
    val app: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val intent: Intent

    init {
        Sdk.configureForAppId("sdk-test-suite").start(app)
        var started: Intent? = null
        awaitUntil { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        intent = started!!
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
        val suite = Robolectric.buildActivity(TestSuiteActivity::class.java, SuiteStarted.intent).setup().get()
        awaitUntil { screen(suite) is MainScreenFragment }
        return suite
    }

    private fun screen(suite: Activity): Fragment? = suite.fragmentManager.findFragmentById(R.id.fragment_frame)

    private fun <T : Fragment> open(suite: Activity, click: () -> Unit, type: Class<T>): T {
        click()
        awaitUntil { type.isInstance(screen(suite)) && screen(suite)!!.view != null }
        return type.cast(screen(suite))
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theHeaderOpensTheSuiteAndTheSplashTurnsIntoTheMainScreen() {
        val intent = SuiteStarted.intent
        assertEquals(TestSuiteActivity::class.java.name, intent.component!!.className)
        assertEquals(TestSuiteOpeningMethod.DEBUG_HEADERS.value, intent.getIntExtra("opening_method", -1))

        val controller = Robolectric.buildActivity(TestSuiteActivity::class.java, intent)
        val shown = ArrayList<String>()
        controller.get().fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                shown += f.javaClass.simpleName
            }
        }, false)
        val suite = controller.setup().get()
        awaitUntil { screen(suite) is MainScreenFragment }
        assertEquals(listOf("SplashScreenFragment", "MainScreenFragment"), shown)
        val main = screen(suite)!!.view!!
        assertEquals("App ID: sdk-test-suite", main.text(R.id.app_id))
        assertEquals("SDK version 3.43.0", main.text(R.id.sdk_version))
        assertEquals("Mediation status: all good", main.text(R.id.TestSuite_TitleLabel))
    }

    @Test
    fun thePlacementsListListsTheConfigsPlacementsAndTheSearchNarrowsIt() {
        val suite = openSuite()
        val list = open(suite, { suite.findViewById<View>(R.id.TestSuite_Placements).performClick() },
            TestSuitePlacementsFragment::class.java).view!!
        val rows = list.findViewById<ListView>(R.id.placements_list)
        fun names() = (0 until rows.adapter.count - 1).map { (rows.adapter.getItem(it) as TestSuitePlacement).name }
        assertEquals(listOf("Suite banner", "Suite interstitial", "Suite rewarded"), names())

        list.findViewById<EditText>(R.id.placement_name_search).setText("rewarded b")
        awaitUntil { names().size == 1 }
        assertEquals(listOf("Suite rewarded"), names())
    }

    /** The placements list, then the details of the named placement (through its ad unit when it has several). */
    private fun details(suite: Activity, placement: String, adUnit: String? = null): PlacementDetailsFragment2 {
        val list = open(suite, { suite.findViewById<View>(R.id.TestSuite_Placements).performClick() },
            TestSuitePlacementsFragment::class.java).view!!.findViewById<ListView>(R.id.placements_list)
        val row = (0 until list.adapter.count - 1).first { (list.adapter.getItem(it) as TestSuitePlacement).name == placement }
        if (adUnit == null) {
            return open(suite, { list.performItemClick(list.adapter.getView(row, null, list), row, 0) }, PlacementDetailsFragment2::class.java)
        }
        val units = open(suite, { list.performItemClick(list.adapter.getView(row, null, list), row, 0) }, PlacementsListFragment::class.java)
            .view!!.findViewById<ListView>(R.id.placements_list)
        val unitRow = (0 until units.adapter.count).first { (units.adapter.getItem(it) as AdUnit).name == adUnit }
        return open(suite, { units.performItemClick(units.adapter.getView(unitRow, null, units), unitRow, 0) }, PlacementDetailsFragment2::class.java)
    }

    @Test
    fun aFullScreenPlacementsDetailsRequestAndShowAnAd() {
        val suite = openSuite()
        val details = details(suite, "Suite rewarded", "Suite rewarded B") as FullScreenPlacementDetailsFragment
        val view = details.view!!
        assertEquals("REWARDED", view.text(R.id.placements_header))
        assertEquals("Placement ID: 7602", view.text(R.id.placements_header_3))
        assertEquals("Suite rewarded B", view.text(R.id.placements_sub_header_2))
        val request = view.findViewById<View>(R.id.request_button)
        val show = view.findViewById<View>(R.id.show_button)
        assertTrue(request.isEnabled && !show.isEnabled)

        request.performClick()
        awaitUntil { show.isEnabled }
        assertTrue(!request.isEnabled)
        awaitUntil { view.findViewById<View>(R.id.auction_summary_container).visibility == View.VISIBLE }
        // Ad unit B's instance wins at its price.
        assertEquals("Winner: AdMob, Net payout: 1.5", view.text(R.id.auction_summary_winner) + ", " + view.text(R.id.auction_summary_net_payout))

        show.performClick()
        // The stand-in plays the ad to its end; the closed ad resets the screen for a new request.
        awaitUntil { request.isEnabled }
        assertTrue(!show.isEnabled)
    }

    @Test
    fun aBannerPlacementsDetailsShowAndDestroyABanner() {
        val suite = openSuite()
        val view = details(suite, "Suite banner").view!!
        val show = view.findViewById<View>(R.id.show_button)
        val destroy = view.findViewById<View>(R.id.destroy_button)
        assertTrue(show.isEnabled && !destroy.isEnabled)

        show.performClick()
        awaitUntil { destroy.isEnabled }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.fb_banner_placeholder).visibility)
        assertTrue(!show.isEnabled)

        destroy.performClick()
        assertTrue(show.isEnabled && !destroy.isEnabled)
        assertEquals(View.GONE, view.findViewById<View>(R.id.fb_banner_placeholder).visibility)
    }

    @Test
    fun theNetworksScreenListsTheAdaptersWithTheirTestModeSwitch() {
        val suite = openSuite()
        val networks = open(suite, { suite.findViewById<View>(R.id.TestSuite_StatusFrame).performClick() },
            TestSuiteNetworksFragment::class.java).view!!
        val list = networks.findViewById<ListView>(R.id.networks_list)
        fun rows() = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        // Per network: its name, its test mode row, then its instances (as the bus brings them).
        awaitUntil { rows().count { it.findViewById<View>(R.id.placement_name) != null } == 4 }
        val rows = rows()
        assertEquals(listOf("AdMob", "Marketplace"), rows.filterIsInstance<TextView>().map { it.text.toString() })
        val admobRow = rows.indexOfFirst { (it as? TextView)?.text == "AdMob" }
        assertEquals(listOf("suite-banner", "suite-inter", "suite-reward-a", "suite-reward-b"),
            rows.drop(admobRow + 2).take(4).map { it.text(R.id.placement_name) }.sorted())

        val admob = ServiceLocator.INSTANCE.adapterPool.getAdapter("admob")
        val testMode = rows[admobRow + 1].findViewById<Switch>(R.id.option_switch)
        assertTrue(testMode.isEnabled && !testMode.isChecked)
        testMode.performClick()
        awaitUntil { admob.testModeInfo.second }
        awaitUntil { list.adapter.getView(admobRow + 1, null, list).findViewById<Switch>(R.id.option_switch).isChecked }
    }
}
