package com.velvovik.mediation.bidding

import org.json.JSONObject

/**
 * The auction's answer to a bid. [lossReason]: 1 a higher bid won, 2 the bid came too late.
 */
class BidNotice(private val winner: Boolean, private val price: Double, private val lossReason: Int) {

    /** What the network answered the notice with; null when all went well. */
    var result: JSONObject? = null

    fun isWinner(): Boolean = winner

    /** The clearing price. */
    fun getPrice(): Double = price

    /**
     * 0 for the winner as ManagerNet sends it. For a loser, the price is the winning bid's.
     */
    fun getLossReason(): Int = lossReason
}
