package com.velvovik.internal.services

/**
 * What this app session uses: the enabled ad types of the last manager that changed them and the
 * banner sizes in use, one flag each.
 */
internal class Session {
    @Volatile
    var enabledTypes = 0

    @Volatile
    var bannerSizes = 0
}

/**
 * Flags only add up: a size once in use stays set for the session.
 */
internal fun Session.updateBannerSizes(flags: Int) {
    bannerSizes = bannerSizes or flags
}

/**
 * Replaces the value outright, unlike the banner sizes.
 */
internal fun Session.updateEnabledTypes(types: Int) {
    enabledTypes = types
}
