/*
 * Base agent for DT Exchange interstitial and rewarded ads that turns the SDK's listener callbacks
 * into the mediation agent's load, show, click, close and completion events. When an ad becomes
 * available it reads the impression data. If no demand source is present yet, it checks once more
 * after a second on a worker thread and reports a failure if the data is still missing. Disposing
 * clears the stored impression data and network name, so identifier and network fall back to their
 * defaults.
 */
package com.velvovik.adapters.fairbid

import com.velvovik.mediation.MediationAgent
import com.velvovik.sdk.base.ThreadUtils
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.interstitial.InterstitialListener
import com.fyber.fairbid.ads.rewarded.RewardedListener

internal abstract class DtAdAgent(placement: String) : MediationAgent(placement),
    DtImpressionSource, InterstitialListener, RewardedListener {

    override var impressionData: ImpressionData? = null
    override var networkName: String? = null

    override val network: String
        get() = networkName ?: "DTExchange"

    /**
     * Subclasses supply this; it is read only inside isImpressionMissing, where any exception
     * becomes a load failure.
     */
    abstract fun fetchImpressionData(): ImpressionData

    /**
     * Uses the network instance id from impression data stored on load or show.
     */
    override val identifier: String
        get() = impressionData?.networkInstanceId ?: super.identifier

    override fun disposeAd() {
        super.disposeAd()
        networkName = null
        impressionData = null
    }

    private fun checkImpressionData(agent: DtAdAgent) {
        if (agent.isImpressionMissing) {
            agent.onAdFailedToLoad(
                "Loaded but Impression Data is null",
                0
            )
        }
    }

    // Reports the ad as loaded once impression data with a demand source is available
    private val isImpressionMissing: Boolean
        get() {
            // Reading the impression data may throw; that is reported as a load failure.
            try {
                fetchImpressionData().let {
                    // A missing demand source leaves impressionData unchanged and reports nothing,
                    // so the caller decides whether to retry.
                    if(it.demandSource == null) return true
                    impressionData = it
                    creativeIdentifier = impressionData?.creativeId
                    onAdLoaded()
                    return false
                }
            } catch (e: Throwable) {
                onAdFailedToLoad(e.toString(), 0)
                return true
            }
        }

    override fun onAvailable(placementId: String) {
        if (isImpressionMissing) {
            // The delayed check reads the data again and, if it is still missing, reports a load
            // failure with code 0.
            ThreadUtils.scheduleOnWorker(1000) {
                checkImpressionData(this)
            }
        }
    }

    override fun onRequestStart(placementId: String) {

    }

    override fun onUnavailable(placementId: String) {
        onAdFailedToLoad(3)
    }

    override fun onClick(placementId: String) {
        onAdClicked()
    }

    override fun onHide(placementId: String) {
        onAdClosed()
    }

    override fun onShow(placementId: String, impressionData: ImpressionData) {
        this.impressionData = impressionData
        onAdShown()
    }

    override fun onShowFailure(placementId: String, impressionData: ImpressionData) {
        showFailed("Internal")
    }

    override fun onCompletion(placementId: String, success: Boolean) {
        if (success) onAdCompleted()
    }

}
