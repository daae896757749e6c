/*
 * Bidding wrapper that loads a DT Exchange ad of the requested type and turns the loaded ad's
 * impression data into a USD bid. requestBid creates and starts a fresh agent. onLoaded resolves
 * the rendering network name, derives a price and records the bid before passing the load on. A
 * win clears the notice result, and a loss drops an expired loaded ad.
 */
package com.velvovik.adapters.fairbid

import com.velvovik.mediation.MediationAgent
import com.velvovik.mediation.NetInfo
import com.velvovik.mediation.bidding.BidNotice
import com.velvovik.mediation.bidding.BidPrice
import com.velvovik.mediation.bidding.BidRequest
import com.velvovik.mediation.bidding.BiddingAgent
import com.fyber.fairbid.ads.LossNotificationReason

internal class DtBiddingAgent(
    type: Int,
    data: NetInfo,
    placement: String
) : BiddingAgent(type, data, placement) {

    val network: String
        get() = "DTExchange"

    /**
     * The ad counts as cached only when both the base state and the loaded agent report it cached.
     */
    override fun isAdCached(): Boolean {
        return super.isAdCached()
                && loadedAgent?.isAdCached() == true
    }

    override fun onBidNotice(notice: BidNotice) {
        if (notice.isWinner()) {
            notice.result = null
            return
        }
        // On a loss, an expired ad is dropped with a price-loss notice, and so is the bid: the next auction asks anew.
        if (isExpired()) {
            loadedAgent?.log("Loaded ad has Expired")
            (loadedAgent as? DtImpressionSource)
                ?.notifyLoss(LossNotificationReason.LostOnPrice)
            loadedAgent = null
            resetBid()
        }
    }

    override fun requestBid(bidRequest: BidRequest) {
        val agent = createAdapter()
        currentAgent = agent
        attachListener(agent)
        agent.beginRequest()
    }

    override fun onLoaded(agent: MediationAgent) {
        // Callbacks from any agent other than the current loaded one are ignored.
        if (loadedAgent != agent) return
        val source = agent as? DtImpressionSource
        val data = source?.impressionData ?: return agent.onAdFailedToLoad(
            "Loaded but ad info is null",
            0
        )
        var sourceNetwork = data.renderingSdk ?: "DTExchange"
        // Maps the SDK's marketing name to the mediation network name; with no match, the
        // rendering SDK name or DTExchange stays.
        for ((key, value) in FairBidAdapterInjector.getNetworkNames()) {
            if (key.marketingName == sourceNetwork) {
                sourceNetwork = value
                break
            }
        }
        val price: Double
        // A known payout is scaled by 1000 with accuracy 1, so 0.0025 gives a price of 2.5.
        if (data.netPayout > 0.0) {
            priceAccuracy = 1
            price = data.netPayout * 1000.0
        } else {
            agent.warning("Loaded with unknown price from ${data.renderingSdk}")
            priceAccuracy = 2
            // Without a payout, Facebook uses its configured price, then a positive fallbackPrice;
            // otherwise the price is netPayout * 1000, which is not positive here.
            price = when {
                sourceNetwork == "Facebook" -> {
                    getPriceFor("Facebook", getAdType())
                }
                fallbackPrice > 0.0 -> fallbackPrice
                else -> data.netPayout * 1000.0
            }
        }
        // Written before the bid is received so the source reports the resolved network.
        source?.networkName = sourceNetwork
        setBid(BidPrice(null, null, "USD", price, null))
        onBidReceived()
        super.onLoaded(agent)
    }

    override fun createAdapter(): MediationAgent {
        // Any type other than 1, 2 or 4 throws NotImplementedError.
        return when (getAdType()) {
            1 -> FairBidBannerAd(placementId)
            2 -> FairBidInterstitialAd(placementId)
            4 -> FairBidRewardedAd(placementId)
            else -> throw NotImplementedError()
        }
    }
}
