package com.fyber.fairbid.sdk.configs.adtransparency

import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.mediation.Network
import com.fyber.mediation.ImageFormat
import org.json.JSONObject

/**
 * Which networks and ad formats the ad transparency reports cover: ad metadata, and screenshots
 * (with their image format, quality, the width they are scaled to, 0 for none, and the delay after
 * the impression). [DEFAULT] covers none; [fromJson] reads the config's "ad_transparency" part.
 */
class AdTransparencyConfiguration(
    val metadata: MetadataConfiguration,
    val screenshots: ScreenshotsConfiguration
) {
    /** The networks and formats whose ads' metadata is reported. */
    class MetadataConfiguration(private val formats: Map<Network, Set<Constants.AdType>>) {
        /**
         * A null network, a network not in the map, or a format not listed all give false.
         */
        fun forNetworkAndFormat(network: Network?, adType: Constants.AdType): Boolean =
            formats[network]?.contains(adType) == true
    }

    /** The networks and formats whose shown ads are captured, and how. */
    class ScreenshotsConfiguration(
        private val formats: Map<Network, Set<Constants.AdType>>,
        val imageFormat: ImageFormat = ImageFormat.JPEG,
        val quality: Int = 80,
        val maxWidth: Int = 0,
        val delayMillis: Long = 1000
    ) {
        /**
         * The same rule as for metadata. The Status carries only the flag, while the image
         * settings stay on the configuration.
         */
        fun statusFor(network: Network?, adType: Constants.AdType): Status =
            Status(formats[network]?.contains(adType) == true)
    }

    class Status(val isEnabled: Boolean)

    companion object {
        @JvmField
        val DEFAULT = AdTransparencyConfiguration(MetadataConfiguration(emptyMap()), ScreenshotsConfiguration(emptyMap()))

        /**
         * Reads {"metadata": {network: [format, …]}, "screenshots": {"networks": {network: [format, …]},
         * "format": "jpg"|"png", "quality", "max_width", "delay_ms"}}; networks by canonical name,
         * formats by name ("interstitial", "rewarded", "banner"). Null gives [DEFAULT].
         */
        @JvmStatic
        fun fromJson(json: JSONObject?): AdTransparencyConfiguration {
            if (json == null) return DEFAULT
            // A missing "screenshots" object reads as empty, so every screenshot setting takes its
            // default: JPEG, quality 80, width 0 and 1000 ms.
            val screenshots = json.optJSONObject("screenshots") ?: JSONObject()
            return AdTransparencyConfiguration(
                MetadataConfiguration(formatsOf(json.optJSONObject("metadata"))),
                ScreenshotsConfiguration(
                    formatsOf(screenshots.optJSONObject("networks")),
                    ImageFormat.Companion.fromExtension(screenshots.optString("format", "jpg")) ?: ImageFormat.JPEG,
                    screenshots.optInt("quality", 80),
                    screenshots.optInt("max_width", 0),
                    screenshots.optLong("delay_ms", 1000)
                )
            )
        }

        /**
         * Null gives an empty map, so no network or format is covered.
         */
        private fun formatsOf(json: JSONObject?): Map<Network, Set<Constants.AdType>> {
            if (json == null) return emptyMap()
            // Only keys that are the canonical name of a Network are read, and others are ignored.
            // getJSONArray throws JSONException when a listed network's value is not an array,
            // which fails the whole read. Format names match AdType names ignoring case. Unknown
            // names are dropped and duplicates collapse, so ["banner", "BANNER"] gives {BANNER}.
            return Network.values().filter { json.has(it.canonicalName) }.associateWith { network ->
                val names = json.getJSONArray(network.canonicalName)
                (0 until names.length()).mapNotNull { i ->
                    Constants.AdType.values().firstOrNull { it.name.equals(names.optString(i), ignoreCase = true) }
                }.toSet()
            }
        }
    }
}
