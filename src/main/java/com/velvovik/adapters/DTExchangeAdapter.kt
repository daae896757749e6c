package com.velvovik.adapters

import com.fyber.inneractive.sdk.external.InneractiveInitListener
import com.velvovik.adapters.dtexchange.DTExchangeFullscreenAd
import com.velvovik.adapters.dtexchange.DTExchangeInitializer
import com.velvovik.adapters.fairbid.NetworkInitializer
import com.velvovik.mediation.MediationAgent
import com.velvovik.mediation.MediationInfo
import com.velvovik.mediation.MediationNetworkBase
import com.velvovik.mediation.PrivacySettings

/**
 * The exchange network: its config entry gives `appId`, `inter_id` and `reward_id`.
 */
class DTExchangeAdapter : MediationNetworkBase("DTExchange"), InneractiveInitListener {

    private val initializer: NetworkInitializer = DTExchangeInitializer()

    override val requiredVersion: String
        get() = "8.3.0"

    override fun getVersionAndVerify(): String =
        getConstValue("com.fyber.inneractive.sdk.external.InneractiveAdManager", "SDK_VERSION")

    override fun prepareSettings(info: MediationInfo) {
        appID = info.toJson().optString("appId", appID)
    }

    override fun initMain() {
        initializer.setDebugMode(settings.debugMode)
        initializer.initialize(this)
    }

    override fun onInneractiveInitialized(error: String?) {
        if (error == null) initializer.applySettings(this)
        onInitialized(error)
    }

    override fun onUserPrivacyChanged(privacy: PrivacySettings) {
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
}
