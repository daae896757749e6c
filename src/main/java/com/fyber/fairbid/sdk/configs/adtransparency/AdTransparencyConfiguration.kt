package com.fyber.fairbid.sdk.configs.adtransparency

import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.mediation.Network

/**
 * Which networks and ad formats the ad transparency reports cover: ad metadata, and screenshots.
 * [DEFAULT] covers none.
 */
class AdTransparencyConfiguration(
    val metadata: MetadataConfiguration,
    val screenshots: ScreenshotsConfiguration
) {
    /** The networks and formats whose ads' metadata is reported. */
    class MetadataConfiguration(private val formats: Map<Network, Set<Constants.AdType>>) {
        fun forNetworkAndFormat(network: Network?, adType: Constants.AdType): Boolean =
            formats[network]?.contains(adType) == true
    }

    /** The networks and formats whose shown ads are captured. */
    class ScreenshotsConfiguration(private val formats: Map<Network, Set<Constants.AdType>>) {
        fun statusFor(network: Network?, adType: Constants.AdType): Status =
            Status(formats[network]?.contains(adType) == true)
    }

    class Status(val isEnabled: Boolean)

    companion object {
        @JvmField
        val DEFAULT = AdTransparencyConfiguration(MetadataConfiguration(emptyMap()), ScreenshotsConfiguration(emptyMap()))
    }
}
