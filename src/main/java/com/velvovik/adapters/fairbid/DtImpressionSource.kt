package com.velvovik.adapters.fairbid

import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.LossNotificationReason

/**
 * An agent of the mediation SDK's placement: the impression data of its fill, the network that
 * rendered it, and the loss it tells the SDK of.
 */
internal interface DtImpressionSource {
    /**
     * Both properties are nullable, so readers must allow for a missing data object or network
     * name.
     */
    var impressionData: ImpressionData?
    var networkName: String?
    fun notifyLoss(reason: LossNotificationReason)
}
