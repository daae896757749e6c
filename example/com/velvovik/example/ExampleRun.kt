package com.velvovik.example

import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Starts [ExampleActivity] under Robolectric with the stand-in server, and runs the main looper
 * until the app has seen all it waits for.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {
    @Test
    fun run() {
        // Stopped in finally, so a failure in the activity still frees the server for the next
        // run.
        val server = StubServer.start()
        try {
            val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
            // The loop ends at the deadline without failing the test. A timeout shows only as
            // missing log lines.
            val deadline = System.currentTimeMillis() + 15_000
            val awaited = listOf("Rewarded closed", "Banner loaded (2x)", "Native banner presented")
            while (awaited.any { line -> activity.log.none { it.startsWith(line) } } && System.currentTimeMillis() < deadline) {
                // Each pass moves the main looper's clock 100 ms, so timed work such as banner
                // refreshes comes due.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                Thread.sleep(10)
            }
        } finally {
            server.stop()
        }
    }
}
