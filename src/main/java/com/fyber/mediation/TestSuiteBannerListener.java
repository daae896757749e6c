/*
 * Reacts to banner callbacks on a test-suite placement details screen. Every callback that changes
 * the screen first compares its placement id with the fragment's placement and ignores ids that do
 * not match. A request start shows the request status and hides the no-fill panel. An error resets
 * the views. A show updates the auction summary after a delay and moves the buttons to their
 * shown-banner state. Each view field must already be bound, or the access throws.
 */
package com.fyber.mediation;

import android.view.View;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.sdk.R;

import kotlin.jvm.internal.Intrinsics;

public final class TestSuiteBannerListener implements BannerListener {
    public final PlacementDetailsFragment fragment;

    public TestSuiteBannerListener(PlacementDetailsFragment placementDetailsFragment) {
        this.fragment = placementDetailsFragment;
    }

    @Override
    public final void onClick(String str) {
        // Clicks only have their id checked. Nothing on screen changes.
        Intrinsics.checkNotNullParameter(str, "placementId");
    }

    @Override
    public final void onError(String str, BannerError bannerError) {
        Intrinsics.checkNotNullParameter(str, "placementId");
        Intrinsics.checkNotNullParameter(bannerError, "error");
        TestSuitePlacement testSuitePlacement = this.fragment.getTestSuitePlacement();
        Intrinsics.checkNotNullParameter(str, "otherId");
        // Events for other placements are dropped, so one listener cannot disturb another
        // placement's screen.
        if (Intrinsics.areEqual(testSuitePlacement.placementId, str)) {
            // On a matching error, the fragment puts its views back to their reset state.
            this.fragment.resetViews();
        }
    }

    @Override
    public final void onLoad(String str) {
        Intrinsics.checkNotNullParameter(str, "placementId");
        Logger.debug("TS - onLoad: " + str);
    }

    @Override
    public final void onRequestStart(String str) {
        Intrinsics.checkNotNullParameter(str, "placementId");
        TestSuitePlacement testSuitePlacement = this.fragment.getTestSuitePlacement();
        Intrinsics.checkNotNullParameter(str, "otherId");
        // A matching request start shows the request status and hides any earlier no-fill panel,
        // so a new request does not show stale no-fill state.
        if (Intrinsics.areEqual(testSuitePlacement.placementId, str)) {
            PlacementStatusView placementStatusView = this.fragment.placementRequestStatus;
            if (placementStatusView == null) {
                // placementRequestStatus is assigned after construction, and a callback before the
                // views are bound throws here.
                Intrinsics.throwUninitializedPropertyAccessException("placementRequestStatus");
                throw null;
            } else {
                placementStatusView.view.setVisibility(View.VISIBLE);
                View view = this.fragment.auctionNoFillContainer;
                if (view != null) {
                    view.setVisibility(View.GONE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("auctionNoFillContainer");
                    throw null;
                }
            }
        }
    }

    @Override
    public final void onShow(String str, ImpressionData impressionData) {
        Intrinsics.checkNotNullParameter(str, "placementId");
        Intrinsics.checkNotNullParameter(impressionData, "impressionData");
        Logger.debug("TS - onShow: " + str);
        TestSuitePlacement testSuitePlacement = this.fragment.getTestSuitePlacement();
        Intrinsics.checkNotNullParameter(str, "otherId");
        if (Intrinsics.areEqual(testSuitePlacement.placementId, str)) {
            PlacementDetailsFragment placementDetailsFragment = this.fragment;
            Intrinsics.checkNotNullParameter(impressionData, "impressionData");
            // The auction summary is filled from the impression data through runDelayed rather
            // than at once.
            BasePlacementDetailsFragment.runDelayed(new AuctionSummaryUpdater(placementDetailsFragment, impressionData));
            // Hides the show spinner and reveals the banner placeholder area.
            View view = this.fragment.progressSpinnerPlacementShow;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressSpinnerPlacementShow");
                throw null;
            } else {
                view.setVisibility(View.GONE);
                View view2 = this.fragment.bannerSpacePlaceHolderView;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bannerSpacePlaceHolderView");
                    throw null;
                } else {
                    view2.setVisibility(View.VISIBLE);
                    View view3 = this.fragment.destroyPlacementButton;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("destroyPlacementButton");
                        throw null;
                    } else {
                        // Once a banner is showing, destroy becomes available with the default
                        // background. Show is then disabled with the disabled background, so the
                        // same banner cannot be shown twice from this screen.
                        view3.setEnabled(true);
                        View view4 = this.fragment.destroyPlacementButton;
                        if (view4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("destroyPlacementButton");
                            throw null;
                        } else {
                            view4.setBackgroundResource(R.drawable.fb_ts_button_background_default);
                            View view5 = this.fragment.showPlacementButton;
                            if (view5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("showPlacementButton");
                                throw null;
                            } else {
                                view5.setEnabled(false);
                                View view6 = this.fragment.showPlacementButton;
                                if (view6 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("showPlacementButton");
                                    throw null;
                                } else {
                                    this.fragment.showPlacementButton.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);
                                    // The fragment's IS_MREC argument decides whether the MREC
                                    // overlay is also made visible. Plain banners skip it.
                                    if (this.fragment.getArguments().getBoolean("IS_MREC")) {
                                        View view7 = this.fragment.mrecOverlay;
                                        if (view7 != null) {
                                            view7.setVisibility(View.VISIBLE);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("mrecOverlay");
                                            throw null;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
