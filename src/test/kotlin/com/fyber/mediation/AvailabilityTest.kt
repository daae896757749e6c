package com.fyber.mediation

import android.os.Looper
import com.fyber.fairbid.ads.AdsRecorder
import com.fyber.fairbid.ads.AdsSdk
import com.fyber.fairbid.ads.Rewarded
import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.internal.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Availability over the started SDK: the lifecycle events reach both listener slots, and a
 * request without fill is retried automatically (placements 7107, 7108).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["adstest"])
class AvailabilityTest {
    private val primary = AdsRecorder()
    private val secondary = AdsRecorder()
    private val listeners = ServiceLocator.INSTANCE.adListeners

    /**
     * This runs per test instance, so the listeners are set before any request, on the SDK that
     * AdsSdk.use() started.
     */
    init {
        AdsSdk.use()
        Rewarded.setRewardedListener(primary)
        listeners.secondaryRewardedListener.set(secondary)
    }

    @After
    fun stopListening() {
        // The slot outlives this instance, so it is cleared; otherwise later tests' callbacks
        // would reach this recorder.
        listeners.secondaryRewardedListener.set(null)
    }

    @Test
    fun bothListenerSlotsHearTheRequestAndItsFill() {
        Rewarded.request("7107")
        primary.await("requestStart 7107", "available 7107")
        secondary.await("requestStart 7107", "available 7107")
        // Another test's late answer for its own placement may arrive too; this placement's calls are these.
        assertEquals(listOf("requestStart 7107", "available 7107"), primary.calls.filter { it.endsWith(" 7107") })
        // Both slots get the same calls in the same order.
        assertEquals(primary.calls, secondary.calls)
    }

    @Test
    fun aRequestWithoutFillIsRetriedUnlessAutoRequestingIsOff() {
        Rewarded.request("7108")
        primary.await("unavailable 7108")
        val controller = ServiceLocator.INSTANCE.autoRequestController
        // retryTasks is keyed by the numeric placement id; !! fails the test when no retry was
        // scheduled.
        val retry = controller.retryTasks[7108]!!
        assertTrue(retry.scheduledRetry != null && !retry.paused)
        assertTrue(controller.isAutoRequestEnabled(7108, Constants.AdType.REWARDED))

        Rewarded.disableAutoRequesting("7108")
        // This is cleared so that only calls after disabling count.
        primary.calls.clear()
        // The retry was due 10 s after the answer: no request of the placement comes.
        val end = System.currentTimeMillis() + 12_000
        while (System.currentTimeMillis() < end) {
            // The main looper is run on in 100 ms steps so that scheduled work comes due; the
            // sleep lets background threads go on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertEquals(emptyList<String>(), primary.calls.filter { it.endsWith(" 7108") })
    }
}
