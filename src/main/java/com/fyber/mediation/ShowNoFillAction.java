/*
 * A zero-argument Kotlin function that switches a placement details screen into its no-fill state.
 * It hides the auction summary details and shows the no-fill container. Both views must have been
 * assigned on the fragment before it runs.
 */
package com.fyber.mediation;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Lambda's arity is 0 (see super(0)), matching Function0.
 */
public final class ShowNoFillAction extends Lambda implements Function0 {
    public final BasePlacementDetailsFragment fragment;

    public ShowNoFillAction(BasePlacementDetailsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        AuctionSummaryViews auctionSummaryViews = this.fragment.auctionSummary;
        if (auctionSummaryViews == null) {
            // auctionSummary is assigned after construction, so invoking this before the views are
            // bound throws here.
            Intrinsics.throwUninitializedPropertyAccessException("auctionSummary");
            throw null;
        } else {
            // The auction details hide, the no-fill panel shows.
            auctionSummaryViews.details.setVisibility(View.GONE);
            View view = this.fragment.auctionNoFillContainer;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("auctionNoFillContainer");
                throw null;
            } else {
                view.setVisibility(View.VISIBLE);
                // Unit is returned only to satisfy Function0. Callers get no value.
                return Unit.INSTANCE;
            }
        }
    }
}
