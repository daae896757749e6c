package com.fyber.mediation

import com.fyber.fairbid.ads.AdsRecorder
import com.fyber.fairbid.ads.AdsSdk
import com.fyber.fairbid.ads.Rewarded
import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.internal.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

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

    init {
        AdsSdk.use()
        Rewarded.setRewardedListener(primary)
        listeners.secondaryRewardedListener.set(secondary)
    }

    @After
    fun stopListening() {
        listeners.secondaryRewardedListener.set(null)
    }

    @Test
    fun bothListenerSlotsHearTheRequestAndItsFill() {
        Rewarded.request("7107")
        primary.await("requestStart 7107", "available 7107")
        secondary.await("requestStart 7107", "available 7107")
        assertEquals(primary.calls, secondary.calls)
    }

    @Test
    fun aRequestWithoutFillIsRetriedUnlessAutoRequestingIsOff() {
        Rewarded.request("7108")
        primary.await("unavailable 7108")
        val controller = ServiceLocator.INSTANCE.autoRequestController
        val retry = controller.retryTasks[7108]!!
        assertTrue(retry.scheduledRetry != null && !retry.paused)
        assertTrue(controller.isAutoRequestEnabled(7108, Constants.AdType.REWARDED))

        Rewarded.disableAutoRequesting("7108")
        assertFalse(controller.isAutoRequestEnabled(7108, Constants.AdType.REWARDED))
    }
}
