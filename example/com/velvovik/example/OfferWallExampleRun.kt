package com.velvovik.example

import android.app.Activity
import android.os.Looper
import com.fyber.mediation.AnalyticsEventType
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/**
 * Starts [OfferWallExampleActivity] under Robolectric with the stand-in server, opens the offer
 * wall screen that the app started and closes it as the user would, runs the main looper until the
 * app has its currency answers, and prints the offer wall events the server received.
 */
@RunWith(RobolectricTestRunner::class)
class OfferWallExampleRun {
    @Test
    fun run() {
        val server = StubServer.start()
        try {
            val app = Robolectric.buildActivity(OfferWallExampleActivity::class.java).setup().get()
            // The offer wall screen is only recorded as an intent until it is shown, so the run
            // first waits for the show.
            runUntil { app.log.any { it.startsWith("Offer wall shown") } }
            // Robolectric records started activities without running them. This takes the one the
            // SDK started.
            val intent = shadowOf(app).nextStartedActivity
            // The screen is built from the intent's class name, so it gets the same extras the SDK
            // put in.
            val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
            println("[offerwall-example] The offer wall screen ${intent.component!!.shortClassName} opened; the user closes it")
            // Tearing the screen down as a user's back press would leads to onClose and then the
            // currency requests.
            screen.pause().stop().destroy()
            runUntil { app.log.any { it.startsWith("Currency error") } }
            // The server's failure event can come after the app's error line, so the run waits for
            // both.
            runUntil { AnalyticsEventType.OFFER_WALL_VCS_REQUEST_FAILURE.id in server.sdkEventIds() }
            for (id in server.sdkEventIds()) {
                // An event id with no AnalyticsEventType entry is printed as its number.
                val name = AnalyticsEventType.values().firstOrNull { it.id == id }?.name ?: id.toString()
                println("[offerwall-example] Server received $name")
            }
        } finally {
            server.stop()
        }
    }

    private fun runUntil(condition: () -> Boolean) {
        // Each wait ends at its own 15 s deadline without failing. A later wait then starts from
        // wherever the last one left off.
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}
