/*
 * Sets up the Mintegral network as a bidder. Initialization succeeds only when the config gives an
 * app id. Each bid agent gets MBridgeIds that pair the shared placement_id with the unit key for
 * its ad type, plus a format code. Banners also carry a BannerSize unless they are shown as
 * native.
 */
package com.velvovik.adapters

import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.AdType
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBridgeIds
import com.velvovik.adapters.mintegral.MintegralBidAd
import com.velvovik.mediation.MediationInfo
import com.velvovik.mediation.MediationNetworkBase
import com.velvovik.mediation.bidding.BiddingAgent

/**
 * The Mintegral network, which takes part by bidding: its config entry gives `appId`,
 * `placement_id` and the units `banner_id`, `inter_id`, `reward_id`, `native_id`; `banner_native`
 * true shows native ads in banner views.
 */
class MintegralAdapter : MediationNetworkBase("Mintegral") {

    override val requiredVersion: String
        get() = "16.8.0"

    override fun getVersionAndVerify(): String = requiredVersion

    override fun prepareSettings(info: MediationInfo) {
        // The current appID stays when "appId" is missing.
        appID = info.toJson().optString("appId", appID)
    }

    override fun initMain() {
        // An empty app id fails initialization with a message, and no SDK call is made.
        onInitialized(if (appID.isEmpty()) "App id is empty" else null)
    }

    override fun initBidding(instanceId: Int, info: MediationInfo, adSize: AdSize?): BiddingAgent? {
        val json = info.toJson()
        // Every unit uses the same placement_id. Only the unit key changes.
        fun ids(unit: String) = MBridgeIds(json.optString("placement_id"), json.optString(unit))
        return when (instanceId) {
            // With banner_native set, a banner slot loads from native_id with code 4 and no
            // BannerSize.
            AdType.Banner.id -> if (json.optBoolean("banner_native")) {
                MintegralBidAd(4, info, ids("native_id"), null)
            } else {
                // With no requested size, AdSize.BANNER's width and height go into a custom-size
                // BannerSize.
                val size = adSize ?: AdSize.BANNER
                MintegralBidAd(1, info, ids("banner_id"), BannerSize(BannerSize.DEV_SET_TYPE, size.getWidth(), size.getHeight()))
            }
            // The interstitial uses code 1 like the banner, but without a BannerSize. The rewarded
            // agent uses code 2.
            AdType.Interstitial.id -> MintegralBidAd(1, info, ids("inter_id"), null)
            AdType.Rewarded.id -> MintegralBidAd(2, info, ids("reward_id"), null)
            else -> null
        }
    }
}
