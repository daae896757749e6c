/*
 * Translates a Chartboost cache result into the agent's load callbacks: a null error counts as
 * success, and each error code becomes a failure message and a numeric code.
 */
package com.velvovik.adapters.chartboost

import com.chartboost.sdk.events.CacheError
import com.velvovik.mediation.MediationAgent

internal fun MediationAgent.reportCacheError(error: CacheError?) {
    if (error == null) return onAdLoaded()
    val message: String?
    val code: Int
    // Branches that return finish early; only INTERNAL and the two network cases fall through to
    // the shared call below with message and code set.
    when (error.code) {
        CacheError.Code.NO_AD_FOUND -> return onAdFailedToLoad(3)
        CacheError.Code.INTERNAL -> {
            message = error.exception?.message ?: "Current country not supported"
            code = 0
        }
        CacheError.Code.NETWORK_FAILURE,
        CacheError.Code.INTERNET_UNAVAILABLE -> {
            message = error.code.name
            code = 2
        }
        CacheError.Code.BANNER_DISABLED -> {
            return onAdFailedToLoad("Disabled banner format", 6)
        }
        else -> return onAdFailedToLoad("${error.code.name} ${error.exception}", 0)
    }
    onAdFailedToLoad(message, code)
}
