package com.velvovik.internal.mediation

import com.cleversolutions.ads.AdSize

/** Names the config field that holds a network's bidding settings; null when it does not bid. */
internal class RemoteFieldBuilder {
    /**
     * Example: prefix "net", method 2, size 320x50, main gives "net_2_320x50_main".
     */
    fun build(prefix: String, bidMethod: Int, format: AdSize?, main: Boolean, noBid: Boolean): String? {
        if (noBid) return null
        val name = StringBuilder(prefix).append('_').append(bidMethod)
        if (format != null) name.append('_').append(format.getWidth()).append('x').append(format.getHeight())
        if (main) name.append("_main")
        return name.toString()
    }
}
