package com.velvovik.internal.mediation

import com.cleversolutions.ads.AdSize2
import com.cleversolutions.ads.AdType
import com.velvovik.internal.Config
import com.velvovik.internal.content.BannerContent
import com.velvovik.internal.impl.CASBannerInternal

/**
 * The banner waterfall of one size, for the banner views bound to it.
 */
internal class BannerManager(
    adType: AdType,
    config: Config,
    prices: FloatArray,
    size: AdSize2
) : ManagerNet(adType, config, prices, size) {

    override fun update(config: Config, prices: FloatArray): BannerManager {
        super.update(config, prices)
        return this
    }

    /** Loads an ad for [container]. */
    fun bind(container: CASBannerInternal, content: BannerContent?) {
        prepareLoad()
        load()
    }
}
