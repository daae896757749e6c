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
        val server = StubServer.start()
        try {
            val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
            val deadline = System.currentTimeMillis() + 15_000
            while (activity.log.lastOrNull() != "Rewarded closed" && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                Thread.sleep(10)
            }
        } finally {
            server.stop()
        }
    }
}
