package com.velvovik.internal.content

import android.view.ViewGroup
import com.velvovik.internal.impl.BannerView
import com.velvovik.internal.removeFromParent
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.BannerAgent
import com.velvovik.mediation.MediationAgent
import com.velvovik.sdk.base.ThreadUtils

/**
 * A loaded banner agent handed to one banner view: places the agent's view in the banner view,
 * counts its impression once it is on screen, and passes its clicks on.
 */
internal class AdContent(val agent: BannerAgent) : BannerContent, ContentListener {

    var bannerView: BannerView? = null
    var networkView: ViewGroup? = null
    private var impressed = false

    init {
        // Set at construction so the agent's events reach this content; destroy clears it again.
        agent.contentListener = this
    }

    /** Places the agent's view in [networkView] and resumes it. */
    fun activate() {
        val container = networkView ?: return
        val view = agent.view ?: return
        // Nothing is re-added when the view is already placed, so activate can be called again
        // without relayout.
        if (view.parent !== container) {
            // A view can have only one parent; addView throws IllegalStateException if it still
            // has another.
            view.removeFromParent()
            // Clears the previous ad's view from the container.
            container.removeAllViews()
            container.addView(view, agent.createLayoutParams())
        }
        agent.resume()
        // Counted after the view has told its listener that the ad loaded.
        ThreadUtils.postToMain { canImpress() }
    }

    fun deactivate(view: BannerView) {
        agent.pause()
        val adView = agent.view
        // Removed only when the banner view is its direct parent.
        if (adView != null && adView.parent === view) view.removeView(adView)
    }

    fun destroy() {
        agent.contentListener = null
        agent.loadListener = null
        // Listeners are cleared first, so events raised while disposing never reach this content
        // or the banner view.
        agent.safeDisposeAd()
        bannerView = null
        networkView = null
    }

    /** True when [view] may show this ad: it is loaded and placed in no other view. */
    fun canPresent(view: BannerView): Boolean =
        agent.isAdCached() && (networkView == null || networkView === view)

    fun isRefreshable(): Boolean = agent.refreshable

    /**
     * True while the impression is still to come; the impression is counted here as soon as the
     * banner view is on screen.
     */
    fun canImpress(): Boolean {
        if (impressed) return false
        // With no banner view, or one not on screen, the result stays true and the impression
        // stays pending; it is counted at most once.
        val view = bannerView ?: return true
        if (!view.isShown) return true
        impressed = true
        AdServices.impressionDepth++
        agent.impressionComplete()
        view.onShown(agent)
        return false
    }

    override fun onAdShown(agent: MediationAgent) {}

    override fun onAdPaid(agent: MediationAgent) {
        // cpm is the price per thousand, so one impression earns cpm / 1000: a cpm of 2.5 gives
        // 0.0025.
        onAdRevenuePaid(agent, agent.cpm / 1000.0, agent.priceAccuracy)
    }

    override fun onAdClicked(agent: MediationAgent) {
        bannerView?.onClicked()
    }

    override fun onAdCompleted() {}

    override fun onAdClosed(agent: MediationAgent) {}

    override fun onAdRevenuePaid(agent: MediationAgent, value: Double, precision: Int) {
        // Kept in millionths as a Long, truncated: 0.0025 adds 2500.
        AdServices.lifetimeRevenue += (value * 1_000_000).toLong()
    }

    override fun onAdFailedToShow(agent: MediationAgent, error: String) {}
}
