/*
 * Fills in a placement details fragment's auction summary panel from one impression when it is
 * invoked as a plain function. It derives a canonical network name from the demand source and uses
 * that name to pick a registered adapter, whose icon is shown. It then writes the winner, instance
 * id and net payout texts, and hides the no-fill container so only the summary is visible.
 */
package com.fyber.mediation

import android.view.View
import android.widget.TextView

import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.mediation.Network
import com.fyber.fairbid.mediation.abstr.NetworkAdapter
import com.fyber.fairbid.sdk.R

internal class AuctionSummaryUpdater(
    private val details: BasePlacementDetailsFragment,
    private val impressionData: ImpressionData
) : () -> Unit {
    override fun invoke() {
        val auctionSummary = details.auctionSummary

        auctionSummary.container.visibility = View.VISIBLE

        val instanceId = impressionData.networkInstanceId
        val demandSource = impressionData.demandSource
        val netPayout = impressionData.netPayout
        val demandSourceClassName = impressionData.advertiserDomain
        // If the demand source contains "mock", the name is the text before its first space, or
        // the whole string if it has no space, so "mock net" gives "mock". Otherwise it is the
        // canonical name of the first network whose marketing name appears in the demand source,
        // or null if none does.
        val canonicalNetworkName =
            if (demandSource?.contains("mock") == true) {
                demandSource.substringBefore(" ", demandSource)
            } else {
                Network.values().firstOrNull {
                    demandSource?.contains(it.marketingName) == true
                }?.canonicalName
            }

        // Falls back to the marketplace adapter when no adapter matches the demand source
        val adapter: NetworkAdapter = PlacementsManager.getInstance().adapters.firstOrNull {
            // A null name never matches, which sends the lookup to the fallback; the fallback must
            // find the marketplace adapter, or the cast below fails.
            canonicalNetworkName != null && it.canonicalName == canonicalNetworkName
        }

            ?: PlacementsManager.getInstance().adapters.firstOrNull {
                it.canonicalName == Network.FYBERMARKETPLACE.canonicalName
            } as NetworkAdapter

        auctionSummary.networkIcon.setImageResource(adapter.iconResource)

        auctionSummary.winnerText.text = auctionSummary.root.context.getString(
            R.string.winner_ad,
            demandSource
        )

        // Marketplace-rendered ads replace the winner text set above with the marketing name
        // followed by the demand source in parentheses. Both branches set the instance id's
        // visibility, so a reused view always ends in the right state.
        if (impressionData.renderingSdk.startsWith(Network.FYBERMARKETPLACE.marketingName)) {
            auctionSummary.winnerText.text = auctionSummary.root.context.getString(
                R.string.winner_ad,
                "${Network.FYBERMARKETPLACE.marketingName} ($demandSource)"
            )
            auctionSummary.instanceIdText.visibility = View.GONE
        } else {
            auctionSummary.instanceIdText.visibility = View.VISIBLE
            auctionSummary.instanceIdText.text = auctionSummary.root.context.getString(
                R.string.instance_id,
                instanceId
            )
        }

        auctionSummary.netPayoutText.text = auctionSummary.root.context.getString(
            R.string.net_payout,
            netPayout.toString()
        )
        details.auctionNoFillContainer.visibility = View.GONE
    }
}
