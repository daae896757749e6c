package com.velvovik.adapters

import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.AdType
import com.velvovik.adapters.mytarget.MyTargetBidAd
import com.velvovik.mediation.MediationInfo
import com.velvovik.mediation.MediationNetworkBase
import com.velvovik.mediation.bidding.BiddingAgent

/**
 * The myTarget network, which takes part by bidding: its config entry gives `appId`,
 * `publisher_id` and the slots `banner_id`, `inter_id`, `reward_id`; `banner_native` true shows
 * native ads in banner views.
 */
class MyTargetAdapter : MediationNetworkBase("MyTarget") {

    override val requiredVersion: String
        get() = "5.17.0"

    override fun getVersionAndVerify(): String = requiredVersion

    override fun prepareSettings(info: MediationInfo) {
        appID = info.toJson().optString("appId", appID)
    }

    override fun initMain() {
        onInitialized(if (appID.isEmpty()) "App id is empty" else null)
    }

    override fun initBidding(instanceId: Int, info: MediationInfo, adSize: AdSize?): BiddingAgent? {
        val json = info.toJson()
        val publisher = json.optInt("publisher_id")
        return when (instanceId) {
            // Bit 8 marks the native format: a native ad in the banner view.
            AdType.Banner.id -> if (json.optBoolean("banner_native")) {
                MyTargetBidAd(1 or 8, info, json.optInt("banner_id"), adSize, appID, publisher)
            } else {
                MyTargetBidAd(1, info, json.optInt("banner_id"), adSize, appID, publisher)
            }
            AdType.Interstitial.id -> MyTargetBidAd(2, info, json.optInt("inter_id"), null, appID, publisher)
            AdType.Rewarded.id -> MyTargetBidAd(4, info, json.optInt("reward_id"), null, appID, publisher)
            else -> null
        }
    }
}
