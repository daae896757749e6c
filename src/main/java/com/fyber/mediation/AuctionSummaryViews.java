package com.fyber.mediation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fyber.fairbid.sdk.R;

/**
 * The auction summary of a placement's details screen: the winner's network icon and name, its
 * instance id and net payout (filled by AuctionSummaryUpdater).
 */
public final class AuctionSummaryViews {
    public final View root;
    public final View container;
    /** The summary's rows; they are the container's, so hiding them hides the summary. */
    public final View details;
    public final ImageView networkIcon;
    public final TextView winnerText;
    public final TextView instanceIdText;
    public final TextView netPayoutText;

    public AuctionSummaryViews(View root) {
        this.root = root;
        this.container = root.findViewById(R.id.auction_summary_container);
        // Both fields hold the same view, so showing or hiding either affects the other.
        this.details = container;
        this.networkIcon = root.findViewById(R.id.auction_summary_network_icon);
        this.winnerText = root.findViewById(R.id.auction_summary_winner);
        this.instanceIdText = root.findViewById(R.id.auction_summary_instance_id);
        this.netPayoutText = root.findViewById(R.id.auction_summary_net_payout);
    }

    public void resetViews() {
        // Hides the summary and blanks its texts; the network icon keeps its image.
        container.setVisibility(View.GONE);
        winnerText.setText("");
        instanceIdText.setText("");
        netPayoutText.setText("");
    }
}
