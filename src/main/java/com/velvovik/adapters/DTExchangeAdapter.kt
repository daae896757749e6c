/*
 * Connects the exchange network to the mediation, using one of two initializers. prepareSettings
 * chooses the initializer from the config. initMain starts it, and its callbacks finish
 * initialization: onInneractiveInitialized on the direct path, and mediationStarted or
 * mediationFailedToStart on the mediation path. Privacy and mute changes are passed to the
 * initializer that was chosen. Bidding agents exist only on the mediation path.
 */
package com.velvovik.adapters

import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.AdType
import com.fyber.fairbid.ads.FairBidListener
import com.fyber.fairbid.ads.mediation.MediatedNetwork
import com.fyber.inneractive.sdk.external.InneractiveInitListener
import com.velvovik.adapters.dtexchange.DTExchangeFullscreenAd
import com.velvovik.adapters.dtexchange.DTExchangeInitializer
import com.velvovik.adapters.fairbid.DtBiddingAgent
import com.velvovik.adapters.fairbid.DtInitializer
import com.velvovik.adapters.fairbid.NetworkInitializer
import com.velvovik.mediation.MediationAgent
import com.velvovik.mediation.MediationInfo
import com.velvovik.mediation.MediationNetworkBase
import com.velvovik.mediation.PrivacySettings
import com.velvovik.mediation.bidding.BiddingAgent

/**
 * The exchange network: its config entry gives `appId`, `inter_id` and `reward_id`. An entry with
 * `"mediation": true` runs it through the mediation SDK instead: `appId` is the SDK's app id, the
 * placements `inter_id`, `reward_id` and `banner_id` bid with their fills.
 */
class DTExchangeAdapter : MediationNetworkBase("DTExchange"), InneractiveInitListener, FairBidListener {

    /**
     * The direct initializer is the default. prepareSettings replaces it when the config says
     * "mediation", so it must run before initMain.
     */
    private var initializer: NetworkInitializer = DTExchangeInitializer()

    override val requiredVersion: String
        get() = "8.3.0"

    override fun getVersionAndVerify(): String =
        getConstValue("com.fyber.inneractive.sdk.external.InneractiveAdManager", "SDK_VERSION")

    override fun prepareSettings(info: MediationInfo) {
        // optString keeps the current appID when the key is absent.
        appID = info.toJson().optString("appId", appID)
        if (info.toJson().optBoolean("mediation")) initializer = DtInitializer()
    }

    override fun initMain() {
        initializer.setDebugMode(settings.debugMode)
        initializer.initialize(this)
    }

    override fun onInneractiveInitialized(error: String?) {
        // Settings are applied only after a successful start. onInitialized gets the error in both
        // cases, with null meaning success.
        if (error == null) initializer.applySettings(this)
        onInitialized(error)
    }

    /**
     * On the mediation path, the SDK's start callbacks complete initialization. The per-network
     * callbacks below only log.
     */
    override fun mediationStarted() = onInitialized()

    override fun mediationFailedToStart(errorMessage: String, errorCode: Int) = onInitialized(errorMessage)

    override fun onNetworkStarted(network: MediatedNetwork) = log("Network started: ${network.name}")

    override fun onNetworkFailedToStart(network: MediatedNetwork, errorMessage: String) =
        log("Network failed to start: ${network.name} $errorMessage")

    override fun onUserPrivacyChanged(privacy: PrivacySettings) {
        // The child-directed flag is set first, so that applying the full settings afterwards
        // includes it.
        initializer.applyChildDirected(privacy)
        initializer.applySettings(this)
    }

    override fun onMuteAdSoundsChanged(mute: Boolean) {
        initializer.setMuted(mute)
    }

    override fun initInterstitial(info: MediationInfo): MediationAgent =
        DTExchangeFullscreenAd(info.toJson().optString("inter_id"), null)

    override fun initRewarded(info: MediationInfo): MediationAgent =
        DTExchangeFullscreenAd(info.toJson().optString("reward_id"), null)

    override fun initBidding(instanceId: Int, info: MediationInfo, adSize: AdSize?): BiddingAgent? {
        // On the direct path no bidding agent is made, so ads come only from initInterstitial and
        // initRewarded.
        if (initializer !is DtInitializer) return null
        // The ad type picks a config key. For example, a Banner id reads "banner_id". Any other
        // type yields no agent.
        val placement = when (instanceId) {
            AdType.Banner.id -> "banner_id"
            AdType.Interstitial.id -> "inter_id"
            AdType.Rewarded.id -> "reward_id"
            else -> return null
        }
        return DtBiddingAgent(instanceId, info, info.toJson().optString(placement))
    }
}
