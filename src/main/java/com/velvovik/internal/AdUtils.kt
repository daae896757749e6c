package com.velvovik.internal

import com.cleversolutions.ads.AdSettings

internal object AdUtils {

    /** The message of a load error code, as networks report them. */
    fun getErrorMessage(code: Int): String = when (code) {
        1 -> "Not ready"
        2 -> "No internet connection"
        3 -> "No Fill"
        4 -> "Timeout"
        5 -> "Not initialized"
        6 -> "Invalid configuration"
        1001 -> "Loaded but not cached"
        1004 -> "Reached frequency cap"
        else -> "Internal error"
    }

    /** The first retry delay after a failed load, in milliseconds; each next one grows by half. */
    fun initialRetryDelay(settings: AdSettings): Int = 10_000
}
