package com.velvovik.internal.impl

import com.cleversolutions.ads.AdSize2

/**
 * A banner view as the manager sees it: the size that picks its BannerManager.
 */
internal interface CASBannerInternal {
    val size: AdSize2
}
