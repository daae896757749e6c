/*
 * Forwards Pangle banner interaction events to its adapter. A click goes to reportClick, a shown
 * banner marks the adapter's display as billably impressed, and a dismissal is ignored.
 */
package com.fyber.mediation;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;

import kotlin.jvm.internal.Intrinsics;

public final class PangleBannerListener implements PAGBannerAdInteractionListener {

    public final PangleBannerAdapter pangleBannerAdapter;

    public PangleBannerListener(PangleBannerAdapter pangleBannerAdapter) {
        Intrinsics.checkNotNullParameter(pangleBannerAdapter, "pangleBannerAdapter");
        this.pangleBannerAdapter = pangleBannerAdapter;
    }

    @Override
    public final void onAdClicked() {
        this.pangleBannerAdapter.reportClick();
    }

    @Override
    public final void onAdDismissed() {
    }

    @Override
    public final void onAdShowed() {
        // Showing the banner counts as the billable impression; no separate impression signal is
        // set here.
        this.pangleBannerAdapter.adDisplay.billableImpressionListener.set(Boolean.TRUE);
    }
}
