/*
 * Queues the banner views that ask for an ad and serves them from the shared waterfall of one
 * size. When a load succeeds, each queued view, in the order it asked, gets the next agent that no
 * view holds yet. Views left over start another load. When the waterfall fails, each waiting view
 * gets its own last page ad agent if the owner has a last page ad, else a load error. The queue is
 * then emptied either way.
 */
package com.velvovik.internal.mediation

import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.AdSize2
import com.cleversolutions.ads.AdType
import com.velvovik.internal.Config
import com.velvovik.internal.content.AdContent
import com.velvovik.internal.content.BannerContent
import com.velvovik.internal.impl.CASBannerInternal
import com.velvovik.internal.lastpagead.LastPageAd
import com.velvovik.mediation.BannerAgent
import com.velvovik.sdk.base.ThreadUtils

/**
 * The banner waterfall of one size: each banner view that asks gets the next loaded agent, or the
 * app's last page ad, or the failure.
 */
internal class BannerManager(
    adType: AdType,
    config: Config,
    prices: FloatArray,
    size: AdSize2
) : ManagerNet(adType, config, prices, size) {

    /**
     * Views waiting for an ad, oldest first; a view is queued at most once, since bind checks
     * before adding.
     */
    private val waiting = ArrayList<CASBannerInternal>()

    override fun update(config: Config, prices: FloatArray): BannerManager {
        super.update(config, prices)
        return this
    }

    /** Loads an ad for [container]; its current [content] stays until the next one is set. */
    fun bind(container: CASBannerInternal, content: BannerContent?) {
        ThreadUtils.postToMain {
            if (!waiting.contains(container)) waiting.add(container)
            prepareLoad()
            load()
        }
    }

    override fun onLoaded() {
        super.onLoaded()
        // The loop stops as soon as no free loaded agent is left.
        while (waiting.isNotEmpty()) {
            val agent = findReady() as? BannerAgent ?: break
            val container = waiting.removeAt(0)
            agent.loadListener = container
            container.setContent(AdContent(agent))
        }
        // Views still waiting after every free agent is handed out start a new load for
        // themselves.
        if (waiting.isNotEmpty()) {
            prepareLoad()
            load()
        }
    }

    override fun onFailed(error: String) {
        super.onFailed(error)
        val lastPageAd = owner?.getLastPageAd()
        for (container in ArrayList(waiting)) {
            if (lastPageAd != null) {
                val agent = LastPageAd(lastPageAd)
                // Each view gets a separate agent priced 0, with its own network info, since it
                // comes from no config entry.
                agent.initManager(this, 0.0, agent.networkInfo)
                agent.loadListener = container
                agent.beginRequest()
                container.setContent(AdContent(agent))
            } else {
                container.onLoadFailed(AdError(3))
            }
        }
        waiting.clear()
    }
}
