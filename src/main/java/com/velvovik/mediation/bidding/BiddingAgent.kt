package com.velvovik.mediation.bidding

import com.velvovik.mediation.NetInfo

/**
 * A network's bid for one ad type, made by [com.velvovik.mediation.MediationNetworkBase.initBidding].
 */
abstract class BiddingAgent(val adType: Int, val networkInfo: NetInfo, val placementId: String)
