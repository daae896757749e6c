package com.velvovik.mediation.bidding

/** Why a bid request failed, with the load error codes of [com.velvovik.internal.AdUtils.getErrorMessage]. */
class BidError(val code: Int, val message: String)
