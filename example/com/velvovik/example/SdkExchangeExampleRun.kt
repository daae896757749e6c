package com.velvovik.example

import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.time.Duration

/**
 * Starts [SdkExchangeExampleActivity] under Robolectric with the stand-in server and runs the main
 * looper until the interstitial and the rewarded ad have been hidden, the banner clicked and the
 * placement without content is unavailable (at most 20 s); the activity prints what the app sees. Its own sandbox, as the SDK starts once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sdkexchangeexample"])
class SdkExchangeExampleRun {
    @Test
    fun run() {
        val server = StubServer.start()
        try {
            val activity = Robolectric.buildActivity(SdkExchangeExampleActivity::class.java).setup().get()
            // The lines must match the activity's log entries exactly; containsAll ignores their
            // order and any other lines in the log.
            val awaited = listOf("Interstitial 8201 hidden", "Rewarded 8202 hidden", "Banner 8203 clicked", "Interstitial 8204 unavailable")
            val deadline = System.currentTimeMillis() + 20_000
            // The loop also ends on the deadline, and the test asserts nothing, so a timeout shows
            // only in the printed output.
            while (!activity.log.containsAll(awaited) && System.currentTimeMillis() < deadline) {
                // Each turn moves the main looper's clock 100 ms so posted and delayed work runs;
                // the short sleep gives background threads time to post their results.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(10)
            }
            println("[exchange-example] Auction server saw: ${server.auctions.seen}")
        } finally {
            // In finally, so a failing run does not leave the server running for later runs.
            server.stop()
        }
    }
}
