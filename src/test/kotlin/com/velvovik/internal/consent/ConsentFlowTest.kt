/*
 * Drives the consent flow through managers that start from a config saved in shared preferences,
 * so no server is needed. Each test saves a config with a country and a present mode, builds a
 * manager and then waits on the main looper. It then either clicks the dialog that appears or
 * reads the status reported to the flow's listener. Every flow built by flow() appends to the same
 * results list, so later statuses sit at higher indexes within a test. setUp resets the manager's
 * pending flow, so the automatic flow can open again in each test.
 */
package com.velvovik.internal.consent

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import com.cleversolutions.ads.Ads
import com.cleversolutions.ads.ConsentFlow
import com.cleversolutions.ads.core.SettingsHolder
import com.google.gson.Gson
import com.velvovik.internal.Config
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.ContextService
import com.velvovik.sdk.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ConsentFlowTest {

    private lateinit var activity: Activity
    private val results = ArrayList<Int>()
    /**
     * autoPresent decides whether the flow given to the builder opens by itself at start. With
     * false, the test opens the flow later through show().
     */
    private fun flow(auto: Boolean = true) = ConsentFlow().apply {
        autoPresent = auto
        // Each listener appends the reported status, so one list collects the statuses of every
        // flow in the test, in the order they were reported.
        listener = ConsentFlow.Listener { results.add(it) }
    }

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The automatic flow runs once per process; each test starts as a new app process does.
        ConsentFlowManager::class.java.getDeclaredField("pendingFlow").apply { isAccessible = true }
            .set(AdServices.consentFlow(), ConsentFlow())
    }

    /**
     * Moves the main looper ahead 100 ms at a time and sleeps 5 ms of real time on each pass. It
     * gives up after 10 s and then asserts the condition, so a timeout fails with the statuses
     * collected so far.
     */
    private fun runUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        assertTrue("timed out; results: $results", condition())
    }

    /** Starts a manager from a saved config of [country] with the consent present [mode]. */
    private fun start(id: String, country: String, mode: Int, flow: ConsentFlow) {
        // remoteApplied = true marks the saved config as usable, and the manager starts from it.
        val config = Config().apply { countryCode = country; consentFlowPresentMode = mode; remoteApplied = true }
        activity.getSharedPreferences(Config.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString("config_$id", Gson().toJson(config)).commit()
        var started = false
        // started is set only by the start listener, so the wait below ends once the manager has
        // finished starting.
        Ads.buildManager().withCasId(id).withConsentFlow(flow).withListener { started = true }
            .build(ContextService(activity))
        runUntil { started }
    }

    private fun shownDialog(): Dialog {
        // Waits until the most recent dialog is actually showing, not merely created.
        runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun theBuiltInDialogReportsAcceptAndDecline() {
        // In the EU with mode 1 the builder's flow opens the built-in dialog on its own.
        start("com.example.consent", "DE", 1, flow())
        // Mode 1 with country "DE" and autoPresent left true: the dialog opens with no show()
        // call.
        var dialog = shownDialog()
        assertTrue(dialog is FallbackConsentDialog)
        assertTrue(dialog.findViewById<TextView>(R.id.cas_consent_body)!!.text.contains("Privacy Policy"))
        // The agreement list holds exactly three child views.
        assertEquals(3, dialog.findViewById<LinearLayout>(R.id.cas_consent_agrees)!!.childCount)
        dialog.findViewById<TextView>(R.id.cas_consent_accept)!!.performClick()
        runUntil { results.size == 1 }
        assertFalse(dialog.isShowing)
        // Accepting reports OBTAINED and stores consent as true.
        assertEquals(ConsentFlow.Status.OBTAINED, results[0])
        assertEquals(true, AdServices.privacySettings.getConsent(null))

        // Shown again by the app, the dialog takes a decline.
        flow().show()
        dialog = shownDialog()
        assertEquals("Decline", dialog.findViewById<TextView>(R.id.cas_consent_decline)!!.text.toString())
        // A decline also ends with OBTAINED, because the status says an answer was given. The
        // answer itself is the stored consent, which is now false.
        dialog.findViewById<TextView>(R.id.cas_consent_decline)!!.performClick()
        runUntil { results.size == 2 }
        assertEquals(ConsentFlow.Status.OBTAINED, results[1])
        assertEquals(false, AdServices.privacySettings.getConsent(null))
    }

    @Test
    fun modeTwoTakesGooglesUmpForm() {
        // autoPresent is false here, so no form opens until the show() below.
        start("com.example.ump", "DE", 2, flow(auto = false))
        SettingsHolder.testDevices.add("TEST-DEVICE")
        flow().show()
        // In mode 2 the shown dialog is an AlertDialog, and the flow's platform is
        // UmpConsentPlatform.
        val form = shownDialog() as AlertDialog
        assertTrue(AdServices.consentFlow().platform is UmpConsentPlatform)
        // Pressing the positive button reports a single OBTAINED.
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        runUntil { results.isNotEmpty() }
        assertEquals(listOf(ConsentFlow.Status.OBTAINED), results)
    }

    @Test
    fun modeZeroAndAFinishedActivityShowNothing() {
        // Mode 0 shows nothing, and show() reports UNAVAILABLE instead.
        start("com.example.off", "DE", 0, flow(auto = false))
        flow().show()
        runUntil { results.size == 1 }
        assertEquals(ConsentFlow.Status.UNAVAILABLE, results[0])

        start("com.example.on", "DE", 1, flow(auto = false))
        // The activity is finished before the flow is shown, so it can no longer host a dialog.
        val finished = Robolectric.buildActivity(Activity::class.java).setup().get().apply { finish() }
        flow().apply { this.activity = finished }.show()
        runUntil { results.size == 2 }
        // The second status is at index 1 because both flows in this test share the results list.
        assertEquals(ConsentFlow.Status.CONTEXT_INVALID, results[1])
    }
}
