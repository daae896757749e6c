/*
 * Feeds rewarded-ad events into a test-suite placement details fragment. Each handler acts only
 * when the event's placement id equals the fragment's placement id. A match on request start shows
 * the requesting state, availability reports success with the fragment's impression data,
 * unavailability re-enables the request button, and hide resets the views. Show, show failure,
 * click and completion events are ignored.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.rewarded.RewardedListener;

import kotlin.jvm.internal.Intrinsics;

public final class RewardedAdListener implements RewardedListener {

    public final FullScreenPlacementDetailsFragment fragment;

    public RewardedAdListener(FullScreenPlacementDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestStart(String placementId) {
        if (Intrinsics.areEqual(fragment.getTestSuitePlacement().placementId, placementId)) {
            fragment.showRequestingState();
        }
    }

    @Override
    public void onAvailable(String placementId) {
        TestSuitePlacement testSuitePlacement = fragment.getTestSuitePlacement();
        // Unlike the other handlers, this one rejects a null placement id before comparing. The
        // other handlers compare with areEqual, which treats a null id as a non-match.
        Intrinsics.checkNotNullParameter(placementId, "otherId");
        if (Intrinsics.areEqual(testSuitePlacement.placementId, placementId)) {
            fragment.onRequestSucceeded(fragment.getImpressionData());
        }
    }

    @Override
    public void onUnavailable(String placementId) {
        if (Intrinsics.areEqual(fragment.getTestSuitePlacement().placementId, placementId)) {
            fragment.enableRequestButton();
        }
    }

    @Override
    public void onShow(String s, ImpressionData impressionData) {

    }

    @Override
    public void onShowFailure(String s, ImpressionData impressionData) {

    }

    @Override
    public void onClick(String s) {

    }

    @Override
    public void onHide(String placementId) {
        if (Intrinsics.areEqual(fragment.getTestSuitePlacement().placementId, placementId)) {
            fragment.resetViews();
        }
    }

    @Override
    public void onCompletion(String s, boolean completed) {

    }
}
