/*
 * Unit test of canFetchWhileOnScreen for each FetchConstraintsWhileOnScreen value, run against an
 * OnScreenAdTracker whose showingNetworkModels list is filled by hand. The model helper builds
 * NetworkModels that differ only in ad type and instance id. canFetch passes its arguments in the
 * order the top-level function takes them. One tracker is shared through the test and grows, so
 * the later checks see both the interstitial and the banner on screen.
 */
package com.fyber.mediation

import com.fyber.fairbid.common.lifecycle.OnScreenAdTracker
import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.mediation.abstr.FetchConstraintsWhileOnScreen
import com.fyber.fairbid.mediation.display.NetworkModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Whether a programmatic network may fetch while one of its ads is on screen, by its constraint
 * (an interstitial of instance "fc-a" and a banner of "fc-banner" showing).
 */
@RunWith(RobolectricTestRunner::class)
class FetchConstraintsTest {
    /**
     * All other arguments are the same for every model; the network name equals the one canFetch
     * passes.
     */
    private fun model(adType: Constants.AdType, instanceId: String) = NetworkModel(
        "network", 1, adType, 0, 1, instanceId, emptyList(), emptyMap<String, Any>(),
        0.0, 0.0, 0.0, 0.0, NetworkModelOrigin.WATERFALL, 0
    )

    private fun canFetch(
        constraint: FetchConstraintsWhileOnScreen, tracker: OnScreenAdTracker,
        adType: Constants.AdType, instanceId: String
    ) = FetchConstraintsKt.canFetchWhileOnScreen(constraint, tracker, instanceId, adType, "network")

    @Test
    fun eachConstraintBlocksOnlyWhatItNames() {
        val showing = OnScreenAdTracker()
        showing.showingNetworkModels.add(model(Constants.AdType.INTERSTITIAL, "fc-a"))
        val interstitial = Constants.AdType.INTERSTITIAL
        val rewarded = Constants.AdType.REWARDED
        val banner = Constants.AdType.BANNER

        val instance = FetchConstraintsWhileOnScreen.INSTANCE
        // INSTANCE blocks only the instance on screen: fc-a is showing, fc-b is not.
        assertEquals(false, canFetch(instance, showing, interstitial, "fc-a"))
        assertEquals(true, canFetch(instance, showing, interstitial, "fc-b"))

        val bannerInstance = FetchConstraintsWhileOnScreen.BANNER_INSTANCE
        // BANNER_INSTANCE ignores the showing interstitial. Once banner fc-banner is added, only
        // that banner instance is blocked, and fc-other may fetch.
        assertEquals(true, canFetch(bannerInstance, showing, interstitial, "fc-a"))
        showing.showingNetworkModels.add(model(banner, "fc-banner"))
        assertEquals(false, canFetch(bannerInstance, showing, banner, "fc-banner"))
        assertEquals(true, canFetch(bannerInstance, showing, banner, "fc-other"))

        val adType = FetchConstraintsWhileOnScreen.ADTYPE
        // ADTYPE blocks any instance of a showing ad type: interstitial fc-b is blocked, while
        // rewarded fc-a is allowed.
        assertEquals(false, canFetch(adType, showing, interstitial, "fc-b"))
        assertEquals(true, canFetch(adType, showing, rewarded, "fc-a"))

        // ALL blocks a rewarded fetch while anything is showing and allows it on an empty tracker.
        assertEquals(false, canFetch(FetchConstraintsWhileOnScreen.ALL, showing, rewarded, "fc-c"))
        assertEquals(true, canFetch(FetchConstraintsWhileOnScreen.ALL, OnScreenAdTracker(), rewarded, "fc-c"))
        // NONE lets even the showing instance fc-a fetch.
        assertEquals(true, canFetch(FetchConstraintsWhileOnScreen.NONE, showing, interstitial, "fc-a"))
    }
}
