/*
 * Describes one configured network entry: its name, identifier and priority, a reset, JSON export,
 * and a key built from network name, format and optional size or flags.
 */
package com.velvovik.mediation

import com.cleversolutions.ads.AdSize
import org.json.JSONException

public interface NetInfo {

    public fun getNetworkName(): String

    public fun getIdentifier(): String

    public fun getPriority(): Int

    public fun reset()

    @Throws(JSONException::class)
    public fun toJson(): StrictJsonObject

    public fun key(
        networkName: String,
        format: Int,
        bannerSize: AdSize? = null,
        rewarded: Boolean = false,
        isMono: Boolean = false
    ): String
}
