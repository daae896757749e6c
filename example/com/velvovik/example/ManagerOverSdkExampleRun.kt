package com.velvovik.example

import android.content.Intent
import android.os.Looper
import com.cleversolutions.ads.core.SettingsHolder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import stubserver.StubServer

/**
 * Starts [ExampleActivity] with the manager "com.example.mediation", whose config runs DTExchange
 * through the mediation SDK (its app "manager-sdk-example", Mintegral placements) beside a myTarget
 * bidder, and prints what the app sees and the bids that ranked. The SDK starts once per process, so
 * this run has its own Robolectric sandbox.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["manageroversdkexample"])
class ManagerOverSdkExampleRun {
    @Test
    fun run() {
        val server = StubServer.start()
        // Debug mode makes the SDK write the "Bid [" lines under the "CAS.AI" tag that are printed
        // below.
        SettingsHolder.settings.debugMode = true
        try {
            val intent = Intent().putExtra(ExampleActivity.MANAGER_ID, "com.example.mediation")
                .putExtra(ExampleActivity.NATIVE_MANAGER_ID, "com.example.mediation-native")
            val activity = Robolectric.buildActivity(ExampleActivity::class.java, intent).setup().get()
            // Twice ExampleRun's deadline, because the looper clock moves only 2 ms per pass here.
            val deadline = System.currentTimeMillis() + 30_000
            val awaited = listOf("Interstitial closed", "Rewarded closed", "Banner presented")
            while (awaited.any { line -> activity.log.none { it.startsWith(line) } } && System.currentTimeMillis() < deadline) {
                // The clock moves slower than the SDK's threads: its show comes once the impression
                // is stored, which must be within the manager's 200 ms before a close.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2))
                // Real time lets the SDK's own threads catch up between the small clock steps.
                Thread.sleep(10)
            }
            // ShadowLog keeps every log call made in this sandbox, and only the bid lines are
            // printed.
            for (entry in ShadowLog.getLogsForTag("CAS.AI")) {
                if (entry.msg.startsWith("Bid [")) println("[example] ${entry.msg}")
            }
        } finally {
            // Reset even when the run throws, so debug mode does not stay on in this sandbox's
            // settings.
            SettingsHolder.settings.debugMode = false
            server.stop()
        }
    }
}
