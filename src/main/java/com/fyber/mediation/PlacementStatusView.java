/*
 * Builds a running log in one TextView on a placement's details screen. Each callback formats its
 * status string, some with an enum constant's name, and appends it as a new line. resetView clears
 * the log and hide removes the view from the layout.
 */
package com.fyber.mediation;

import android.view.View;
import android.widget.TextView;

import com.fyber.fairbid.sdk.R;

/**
 * The request steps of a placement on its details screen, one line per step as the event bus
 * reports them: waterfall, bidding, auction, and the winning ad's load.
 */
public final class PlacementStatusView {
    public final TextView view;

    public PlacementStatusView(View root) {
        this.view = root.findViewById(R.id.placement_status);
    }

    private void addLine(String line) {
        CharSequence text = view.getText();
        // The first line goes in without a leading newline, so the text never starts with a blank
        // line.
        view.setText(text.length() == 0 ? line : text + "\n" + line);
        // Each added line makes the view visible again, even after hide.
        view.setVisibility(View.VISIBLE);
    }

    public void onPlacementRequesting() {
        addLine(view.getContext().getString(R.string.fb_ts_status_placement_requesting));
    }

    public void oncWaterfallFinish(WaterfallAuction.AuditOutcome outcome) {
        addLine(view.getContext().getString(R.string.fb_ts_status_waterfall_finished, outcome.name()));
    }

    public void onBiddingRequesting() {
        addLine(view.getContext().getString(R.string.fb_ts_status_bidding_requesting));
    }

    public void onAuctionFinish(FillStatus fillStatus) {
        addLine(view.getContext().getString(R.string.fb_ts_status_auction_finished, fillStatus.name()));
    }

    public void onAdLoadingStarted() {
        addLine(view.getContext().getString(R.string.fb_ts_status_ad_loading));
    }

    public void onAdLoadSuccessful() {
        addLine(view.getContext().getString(R.string.fb_ts_status_ad_loaded));
    }

    public void onAdLoadFailed() {
        addLine(view.getContext().getString(R.string.fb_ts_status_ad_load_failed));
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public void resetView() {
        // Clears only the text; the view keeps its current visibility.
        view.setText("");
    }
}
