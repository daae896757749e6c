/*
 * Single banner listener shared by all DT Exchange banner agents, which it keys by placement id in
 * a concurrent map. show registers an agent, replaces any earlier banner for that placement,
 * builds a container view and asks the SDK to show into it. The SDK callbacks then look up the
 * agent by placement to report load, click and error. release removes an agent only while it is
 * still the mapped one, and only then destroys the SDK banner.
 */
package com.velvovik.adapters.fairbid

import android.util.Log
import android.widget.FrameLayout
import com.fyber.fairbid.ads.Banner
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.RequestFailure
import com.fyber.fairbid.ads.banner.BannerError
import com.fyber.fairbid.ads.banner.BannerListener
import com.fyber.fairbid.ads.banner.BannerOptions
import com.fyber.fairbid.ads.banner.BannerSize
import java.util.concurrent.ConcurrentHashMap

internal object DtBannerListener : BannerListener {

    private val agents = ConcurrentHashMap<String, FairBidBannerAd>()

    fun release(agent: FairBidBannerAd) {
        // The two-argument remove also checks the mapped value, so an agent replaced by a later
        // show does not destroy the newer banner.
        if (agents.remove(agent.placementId, agent)) {
            Banner.destroy(agent.placementId)
        }
    }

    fun show(agent: FairBidBannerAd, placement: String) {
        val found = agents[placement]
        // Another agent still holds a displayed banner for this placement
        if (found != null && found != agent && !found.isImpressionTracked) {
            // Failure is reported only when the other agent's view is attached to a parent; a
            // detached view is taken over.
            if (found.view?.parent != null) {
                return agent.onAdFailedToLoad("Placement already used", 0, 5)
            }
        }
        val activity = agent.findActivity()

        agents[placement] = agent

        // Any earlier banner for this placement, including the agent's own, is destroyed before
        // the new show.
        if (found != null) Banner.destroy(placement)
        Banner.setBannerListener(this)
        // Without an activity the container takes the agent's context.
        val container = FrameLayout(activity?.applicationContext ?: agent.getContext())
        container.layoutParams = agent.createLayoutParams()
        agent.setView(container)

        // Refresh is manual; sizeId 2 selects MREC and any other id uses SMART.
        Banner.show(
            placement,
            BannerOptions()
                .placeInContainer(container)
                .setRefreshMode(BannerOptions.RefreshMode.MANUAL)
                .withSize(if (agent.sizeId == 2) BannerSize.MREC else BannerSize.SMART),
            activity
        )
    }

    override fun onRequestStart(placementId: String) {

    }

    override fun onClick(placementId: String) {
        agents[placementId]?.onAdClicked()
    }

    override fun onError(placementId: String, error: BannerError) {
        Banner.destroy(placementId)
        // Removing the entry means later callbacks for this placement are logged as invalid until
        // show registers an agent again.
        val agent = agents.remove(placementId) ?: run {
            Log.e("CAS.AI", "DigitalTurbine banner error with invalid placement: $placementId")
            return
        }
        val message: String?
        val code: Int
        // A null failure and NO_FILL report code 3 directly, and CAPPED returns with code 1004 and
        // a third argument of 6 * 60 = 360. The other branches share the final call.
        when (error.failure) {
            null,
            RequestFailure.NO_FILL -> {
                return agent.onAdFailedToLoad(3)
            }
            RequestFailure.NETWORK_ERROR,
            RequestFailure.TIMEOUT -> {
                message = error.errorMessage
                code = 2
            }
            RequestFailure.CONFIGURATION_ERROR,
            RequestFailure.BAD_CREDENTIALS -> {
                message = error.errorMessage
                code = 6
            }
            RequestFailure.CAPPED -> {
                return agent.onAdFailedToLoad(
                    error.errorMessage,
                    1004,
                    6 * 60
                )
            }
            RequestFailure.UNKNOWN -> {
                // UNKNOWN logs a warning and reports a load failure.
                agent.warning(error.errorMessage ?: "UNKNOWN")
                message = error.errorMessage
                code = 0
            }
            else -> {
                message = error.errorMessage
                code = 0
            }
        }
        agent.onAdFailedToLoad(message, code)
    }

    override fun onLoad(placementId: String) {
        // Load only logs; the agent reports itself loaded in onShow, once impression data arrives.
        agents[placementId]?.log("On Ad loaded. Wait of impression data", true)
            ?: Log.e("CAS.AI", "DigitalTurbine banner load with invalid placement: $placementId")
    }

    override fun onShow(placementId: String, impressionData: ImpressionData) {
        val agent = agents[placementId] ?: run {
            Log.e("CAS.AI", "DigitalTurbine banner show with invalid placement: $placementId")
            return
        }
        agent.impressionData = impressionData
        agent.creativeIdentifier = impressionData.creativeId
        agent.onAdLoaded()
    }
}
