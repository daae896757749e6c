package com.cleversolutions.ads

import com.velvovik.internal.AdUtils

/**
 * Why an ad did not load: [code] as networks report them (for example 3 no fill, 1001 the ad was
 * replaced, 1002 no manager).
 */
class AdError(val code: Int) {
    val message: String
        get() = when (code) {
            // 1002 has its own text; every other code goes to AdUtils.
            1002 -> "Manager not initialized"
            else -> AdUtils.getErrorMessage(code)
        }

    override fun toString(): String = "AdError($code, $message)"
}
