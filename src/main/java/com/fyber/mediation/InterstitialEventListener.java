/*
 * Routes interstitial callbacks to a test-suite placement details fragment, acting only on events
 * whose placement id equals the id of the fragment's current placement. A request start puts the
 * fragment into its requesting state. Availability reads the impression data and reports success.
 * Unavailability re-enables the request button, and hiding resets the views. The click, show and
 * show-failure callbacks only null-check their arguments. Each handler reads the fragment's
 * placement again, so it always compares against the placement that is current at that moment.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;

import java.util.concurrent.ExecutionException;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialEventListener implements InterstitialListener {
    /**
     * The fragment whose UI these callbacks drive; it is set once and never replaced.
     */
    public final FullScreenPlacementDetailsFragment fragment;

    public InterstitialEventListener(FullScreenPlacementDetailsFragment fullScreenPlacementDetailsFragment) {
        this.fragment = fullScreenPlacementDetailsFragment;
    }

    @Override // com.fyber.fairbid.ads.interstitial.InterstitialListener
    public final void onAvailable(String placementId) {
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        TestSuitePlacement testSuitePlacement = this.fragment.getTestSuitePlacement();
        // Calling getClass() on the placement fails with a NullPointerException if the fragment
        // has no placement, before any comparison is made.
        testSuitePlacement.getClass();
        Intrinsics.checkNotNullParameter(placementId, "otherId");
        // Events for any other placement id are ignored, so one listener never changes the UI of
        // the wrong placement.
        if (Intrinsics.areEqual(testSuitePlacement.placementId, placementId)) {
            FullScreenPlacementDetailsFragment fullScreenPlacementDetailsFragment = this.fragment;
            fullScreenPlacementDetailsFragment.getClass();
            try {
                // getImpressionData() declares no checked exceptions; these keep the catch clauses valid
                if (false) {
                    throw new InterruptedException();
                }
                if (false) {
                    throw new ExecutionException(null);
                }
                ImpressionData impressionData = fullScreenPlacementDetailsFragment.getImpressionData();
                // Null impression data throws here, so onRequestSucceeded is never passed null.
                Intrinsics.checkNotNull(impressionData);
                fullScreenPlacementDetailsFragment.onRequestSucceeded(impressionData);
            } catch (InterruptedException e) {
                // A failure is only printed, and the fragment stays in whatever state it was in.
                e.printStackTrace();
            } catch (ExecutionException e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override // com.fyber.fairbid.ads.interstitial.InterstitialListener
    public final void onClick(String placementId) {
        // A click needs no change to the UI; only its argument is checked.
        Intrinsics.checkNotNullParameter(placementId, "placementId");
    }

    @Override // com.fyber.fairbid.ads.interstitial.InterstitialListener
    public final void onShow(String placementId, ImpressionData impressionData) {
        // Showing and show failures leave the fragment untouched; only their arguments are
        // validated.
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        Intrinsics.checkNotNullParameter(impressionData, "impressionData");
    }

    @Override // com.fyber.fairbid.ads.interstitial.InterstitialListener
    public final void onShowFailure(String placementId, ImpressionData impressionData) {
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        Intrinsics.checkNotNullParameter(impressionData, "impressionData");
    }

    @Override // com.fyber.fairbid.ads.interstitial.InterstitialListener
    public final void onRequestStart(String placementId) {
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        TestSuitePlacement testSuitePlacement = this.fragment.getTestSuitePlacement();
        testSuitePlacement.getClass();
        Intrinsics.checkNotNullParameter(placementId, "otherId");
        if (Intrinsics.areEqual(testSuitePlacement.placementId, placementId)) {
            // Switches the fragment into its requesting state for the matching placement.
            this.fragment.showRequestingState();
        }
    }

    @Override // com.fyber.fairbid.ads.interstitial.InterstitialListener
    public final void onUnavailable(String placementId) {
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        TestSuitePlacement testSuitePlacement = this.fragment.getTestSuitePlacement();
        testSuitePlacement.getClass();
        Intrinsics.checkNotNullParameter(placementId, "otherId");
        if (Intrinsics.areEqual(testSuitePlacement.placementId, placementId)) {
            // With no ad to show, the request button is enabled again so the user can retry.
            this.fragment.enableRequestButton();
        }
    }

    @Override // com.fyber.fairbid.ads.interstitial.InterstitialListener
    public final void onHide(String placementId) {
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        TestSuitePlacement testSuitePlacement = this.fragment.getTestSuitePlacement();
        testSuitePlacement.getClass();
        Intrinsics.checkNotNullParameter(placementId, "otherId");
        if (Intrinsics.areEqual(testSuitePlacement.placementId, placementId)) {
            // Once the ad is hidden, the views return to their initial state, ready for a new
            // request.
            this.fragment.resetViews();
        }
    }
}
