package com.velvovik.internal.content

import android.app.Activity
import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.core.SettingsHolder
import com.velvovik.internal.impl.ManagerImpl
import com.velvovik.internal.mediation.ManagerNet
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.MediationAgent
import com.velvovik.sdk.base.ThreadUtils
import java.util.concurrent.atomic.AtomicLong

/**
 * One show of a full screen ad of [net]: picks its loaded agent, shows it, and hands the agent's
 * events to the show's callback, or to the manager's own callback when the show names none.
 */
internal class FullScreenContentWrapper(
    private val net: ManagerNet,
    callback: AdCallback?
) : ContentListener {

    val owner: ManagerImpl? = net.owner
    /**
     * The holder's callback is used only when it belongs to this owner, so another manager's
     * callback is never called.
     */
    private val callback: AdCallback? = callback
        ?: AdServices.getCallbackHolder()?.takeIf { it.manager == owner }
    /** How many more loaded agents are tried when a show fails. */
    private var capacity = 0
    private var agent: MediationAgent? = null
    private var activity: Activity? = null

    fun setCapacity(capacity: Int) {
        this.capacity = capacity
    }

    /** False, with the failure told to the callback, while the interstitial interval runs. */
    fun isValid(): Boolean {
        val interval = SettingsHolder.settings.interstitialInterval
        // Only interstitials are checked, and an interval under 1 turns the check off. With an
        // interval of 30 after a show at t, shows are refused through t + 30 000 ms.
        if (net.adType == AdType.Interstitial && interval >= 1
            && lastShowTime.get() + interval * 1000L >= System.currentTimeMillis()
        ) {
            fail("Interval between impressions not passed")
            return false
        }
        return true
    }

    fun show(activity: Activity) {
        val ready = net.findReady()
        if (ready == null) {
            fail("Ad not ready")
            return
        }
        agent = ready
        this.activity = activity
        // Set before showing, so the show's first events reach this wrapper.
        ready.contentListener = this
        FullScreenAdHolder.shown = this
        // Shown on the main thread; anything it throws becomes a show failure, which may retry.
        ThreadUtils.postToMain {
            try {
                ready.showAd(activity)
            } catch (e: Throwable) {
                onAdFailedToShow(ready, e.toString())
            }
        }
    }

    /** Closes the ad as its own close would. */
    fun dismiss() {
        // Does nothing when no agent is showing.
        agent?.let { onAdClosed(it) }
    }

    private fun fail(message: String) {
        val callback = callback ?: return
        ThreadUtils.postToMain { callback.onShowFailed(message) }
    }

    override fun onAdShown(agent: MediationAgent) {
        // Feeds the interval check in isValid; it is recorded for every ad type.
        lastShowTime.set(System.currentTimeMillis())
        AdServices.impressionDepth++
        callback?.onShown(agent)
    }

    override fun onAdPaid(agent: MediationAgent) {
        onAdRevenuePaid(agent, agent.cpm / 1000.0, agent.priceAccuracy)
    }

    override fun onAdClicked(agent: MediationAgent) {
        callback?.onClicked()
    }

    override fun onAdCompleted() {
        if (net.adType == AdType.Rewarded) callback?.onComplete()
    }

    override fun onAdClosed(agent: MediationAgent) {
        // Stale or repeated closes are ignored; only the current agent ends this show.
        if (this.agent !== agent) return
        this.agent = null
        agent.contentListener = null
        agent.safeDisposeAd()
        // Cleared only while it still points here, so a newer show is not dropped.
        if (FullScreenAdHolder.shown === this) FullScreenAdHolder.shown = null
        callback?.onClosed()
    }

    override fun onAdRevenuePaid(agent: MediationAgent, value: Double, precision: Int) {
        AdServices.lifetimeRevenue += (value * 1_000_000).toLong()
    }

    override fun onAdFailedToShow(agent: MediationAgent, error: String) {
        agent.contentListener = null
        agent.safeDisposeAd()
        this.agent = null
        if (FullScreenAdHolder.shown === this) FullScreenAdHolder.shown = null
        // Retries with another loaded agent while capacity lasts; each retry uses one.
        if (capacity > 0 && net.findReady() != null) {
            capacity--
            val activity = activity ?: return
            // Runs again on the worker, where show picks the next ready agent.
            ThreadUtils.postToWorker { show(activity) }
            return
        }
        // Reported on the main thread, and only when there is a callback.
        fail(error)
    }

    companion object {
        /** When the last full screen ad was shown, in milliseconds. */
        val lastShowTime = AtomicLong()
    }
}
