package com.velvovik.mediation.bidding

/**
 * A bid: its [price] as CPM and the markup [adm] that loads the ad.
 */
class BidPrice(
    val seat: String?,
    val id: String?,
    val currency: String?,
    val price: Double,
    val adm: String?
) {
    /** The markup with the clearing price put in place of the `${AUCTION_PRICE}` macro. */
    fun getMarkup(price: Double): String? = adm?.replace("\${AUCTION_PRICE}", price.toString())
}
