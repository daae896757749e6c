package com.velvovik.example

import android.app.Fragment
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import com.fyber.fairbid.sdk.R
import com.fyber.fairbid.sdk.testsuite.views.TestSuiteActivity
import com.fyber.mediation.FullScreenPlacementDetailsFragment
import com.fyber.mediation.MainScreenFragment
import com.fyber.mediation.PlacementDetailsFragment
import com.fyber.mediation.TestSuiteNetworksFragment
import com.fyber.mediation.TestSuiteOpeningMethod
import com.fyber.mediation.TestSuitePlacement
import com.fyber.mediation.TestSuitePlacementsFragment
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
 * The mediation SDK's Test Suite in the SDK example: [SdkExampleActivity] starts the SDK with the
 * app id "sdk-test-suite-example", whose mediate answer carries the header
 * showMediationDebugSuiteDelay, so the SDK opens its Test Suite over the app. The run then goes
 * through the suite's screens as a user would and prints what each shows: the splash turning into
 * the main screen, the placements list and its search, a rewarded placement's request and show, a
 * banner placement's show and destroy, and the networks with their test mode switch. Its own
 * sandbox, as the SDK starts once per process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["testsuiteexample"])
class TestSuiteExampleRun {

    private fun print(line: String) = println("[suite-example] $line")

    /** Runs the main looper until the value is there (at most 10 s). */
    private fun <T : Any> until(value: () -> T?): T {
        // 10 s of wall clock; each turn moves the looper's clock by 100 ms.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            // A non-null value returns at once, before the looper moves again.
            value()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        // One last look after the deadline, so a value that arrived during the final idle still
        // counts; otherwise the run fails with IllegalStateException.
        return value() ?: error("The Test Suite did not get there in 10 s")
    }

    /**
     * Throws NullPointerException when the view has no child with that id.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun run() {
        // Frames come with the looper's clock, so a list that scrolls towards a row takes its time.
        ShadowChoreographer.setPaused(true)
        // With the choreographer paused, frames come only as idleFor moves the clock: each 100 ms
        // idle gives about 6 frames of 16 ms.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val server = StubServer.start()
        try {
            val app = Robolectric.buildActivity(SdkExampleActivity::class.java,
                Intent().putExtra(SdkExampleActivity.APP_ID, "sdk-test-suite-example")).setup().get()
            // The SDK starts the suite's activity over the app; it is created here as the system would.
            val opened = until { shadowOf(app).nextStartedActivity }
            // Built from the very intent the SDK sent, so its extras reach the suite's activity.
            val suite = Robolectric.buildActivity(TestSuiteActivity::class.java, opened).setup().get()
            fun screen() = suite.fragmentManager.findFragmentById(R.id.fragment_frame)
            fun <T : Fragment> shown(type: Class<T>): View {
                // Waits until the frame holds a fragment of that type and its view has been
                // created.
                val view = until { screen()?.takeIf { type.isInstance(it) }?.view }
                print("Screen: ${type.simpleName}")
                return view
            }
            fun View.tap(id: Int) = findViewById<View>(id).performClick()
            // A missing extra is read as -1; first throws when no opening method has the intent's
            // value.
            val method = TestSuiteOpeningMethod.values().first { it.value == opened.getIntExtra("opening_method", -1) }
            print("The SDK opened ${opened.component!!.shortClassName} ($method: the response header)")
            // Printed before any wait, so it may still be the splash; the !! fails the run if the
            // frame is empty.
            print("Screen: ${screen()!!.javaClass.simpleName}")

            val main = shown(MainScreenFragment::class.java)
            print("${main.text(R.id.app_id)}, ${main.text(R.id.sdk_version)}, ${main.text(R.id.TestSuite_TitleLabel)}")

            main.tap(R.id.TestSuite_Placements)
            var placements = shown(TestSuitePlacementsFragment::class.java)
            fun list() = placements.findViewById<ListView>(R.id.placements_list)
            // The adapter's last row is never read: with a count of 3, only items 0 and 1 are
            // taken as placements.
            fun names() = (0 until list().adapter.count - 1).map { (list().adapter.getItem(it) as TestSuitePlacement).name }
            fun search(term: String, name: String) {
                // The wait below holds until the listed names are exactly the one expected.
                placements.findViewById<EditText>(R.id.placement_name_search).setText(term)
                until { names().takeIf { it == listOf(name) } }
                print("Search \"$term\": ${names()}")
                // Clicks row 0, the single match, with a fresh row view, as a tap on it would.
                list().performItemClick(list().adapter.getView(0, null, list()), 0, 0)
            }
            print("Placements: ${names()}")

            search("rewarded", "Example rewarded")
            val rewarded = shown(FullScreenPlacementDetailsFragment::class.java)
            val request = rewarded.findViewById<View>(R.id.request_button)
            val show = rewarded.findViewById<View>(R.id.show_button)
            print("${rewarded.text(R.id.placements_header)} ${rewarded.text(R.id.placements_header_2)}, ${rewarded.text(R.id.placements_header_3)}: request")
            request.performClick()
            // Waits for both the enabled show button and the visible auction summary; either alone
            // does not end the wait.
            until { rewarded.findViewById<View>(R.id.auction_summary_container).takeIf { show.isEnabled && it.visibility == View.VISIBLE } }
            print("Available: ${rewarded.text(R.id.auction_summary_winner)}, ${rewarded.text(R.id.auction_summary_net_payout)}; show")
            show.performClick()
            // The request button turning enabled again is taken as the end of the show and its
            // close.
            until { request.takeIf { it.isEnabled } }
            print("Shown and closed; request enabled again: ${request.isEnabled}")
            rewarded.tap(R.id.back)

            // The screen comes back with a new view; list() and search() read this variable, so it
            // must be reassigned before searching.
            placements = shown(TestSuitePlacementsFragment::class.java)
            search("banner", "Example banner")
            val banner = shown(PlacementDetailsFragment::class.java)
            val slot = banner.findViewById<View>(R.id.fb_banner_placeholder)
            val destroy = banner.findViewById<View>(R.id.destroy_button)
            banner.tap(R.id.show_button)
            until { destroy.takeIf { it.isEnabled } }
            print("Banner shown: ${slot.visibility == View.VISIBLE}")
            destroy.performClick()
            // Read right after the click with no wait, so the slot must be gone once the click
            // returns.
            print("Banner destroyed: ${slot.visibility == View.GONE}")
            banner.tap(R.id.back)
            // From the placements screen back to the main screen.
            shown(TestSuitePlacementsFragment::class.java).tap(R.id.back)

            shown(MainScreenFragment::class.java).tap(R.id.TestSuite_StatusFrame)
            val networks = shown(TestSuiteNetworksFragment::class.java).findViewById<ListView>(R.id.networks_list)
            // New row views on every call, so what is read follows the adapter's current data.
            fun rows() = (0 until networks.adapter.count).map { networks.adapter.getView(it, null, networks) }
            // Rows are taken in pairs: a TextView row holds a network's name, and the row after it
            // holds that network's switch.
            fun switches() = rows().zipWithNext().filter { (name, _) -> name is TextView }
                .map { (name, row) -> (name as TextView).text.toString() to row.findViewById<Switch>(R.id.option_switch) }
            // Holds until exactly two networks with switches are listed.
            until { switches().takeIf { it.size == 2 } }
            print("Networks (test mode): ${switches().joinToString { (name, switch) -> "$name ${if (switch.isChecked) "on" else "off"}" }}")
            // first throws when no network of that name is listed.
            switches().first { it.first == "AdMob" }.second.performClick()
            // Rows are built again here, so the check sees the switch's new state.
            until { switches().first { it.first == "AdMob" }.second.takeIf { it.isChecked } }
            print("AdMob's test mode switched: ${switches().joinToString { (name, switch) -> "$name ${if (switch.isChecked) "on" else "off"}" }}")
        } finally {
            server.stop()
        }
    }
}
