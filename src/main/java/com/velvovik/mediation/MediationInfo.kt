package com.velvovik.mediation

import com.cleversolutions.ads.AdSize
import com.google.gson.annotations.SerializedName
import com.velvovik.internal.services.AdServices

/**
 * One network entry of a manager's config: the network's name and its placement settings as JSON
 * (for example `{"inter_id": "123", "reward_id": "456"}`).
 */
open class MediationInfo(
    @SerializedName("net") private val net: String,
    @SerializedName("settings") private val settings: String? = null,
    @SerializedName("id") private val identifier: String? = null,
    @SerializedName("priority") private val priority: Int = 0
) : NetInfo {

    override fun getNetworkName(): String = net

    /**
     * Without an id the network name serves as one.
     */
    override fun getIdentifier(): String = identifier ?: net

    override fun getPriority(): Int = priority

    override fun reset() {}

    /**
     * Missing settings read as an empty object.
     */
    override fun toJson(): StrictJsonObject = StrictJsonObject(settings ?: "{}")

    override fun key(
        networkName: String,
        format: Int,
        bannerSize: AdSize?,
        rewarded: Boolean,
        isMono: Boolean
    ): String {
        // Example: "Net", format 1, a 320x50 size and rewarded give "Net_1_320x50_rewarded".
        val builder = StringBuilder(networkName).append('_').append(format)
        if (bannerSize != null) builder.append('_').append(bannerSize.getWidth()).append('x').append(bannerSize.getHeight())
        if (rewarded) builder.append("_rewarded")
        if (isMono) builder.append("_mono")
        return builder.toString()
    }

    /** Starts the network's adapter once the manager has its config. */
    fun onManagerInitialized() {
        // A network that the app does not bundle is skipped.
        AdServices.mediation.findNetwork(net)?.initialize()
    }
}
