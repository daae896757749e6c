package com.cleversolutions.ads

import android.content.Context

/**
 * A banner size in density-independent pixels.
 */
data class AdSize(private val width: Int, private val height: Int, private val adaptive: Boolean = false) {

    fun getWidth(): Int = width

    fun getHeight(): Int = height

    /** Adaptive sizes span the screen's width. */
    fun isAdaptive(): Boolean = adaptive

    /**
     * Truncated, not rounded: 50 dp at density 2.625 gives 131 px, not 131.25.
     */
    fun widthPixels(context: Context): Int = (width * context.resources.displayMetrics.density).toInt()

    fun heightPixels(context: Context): Int = (height * context.resources.displayMetrics.density).toInt()

    /** The largest standard size that fits in this one; the banner below every other. */
    fun toStandardSize(): AdSize = when {
        // 300 x 250 and up gives the medium rectangle, 728 x 90 up to 728 x 249 the leaderboard,
        // anything else the 320 x 50 banner.
        width >= 300 && height >= 250 -> MEDIUM_RECTANGLE
        width >= 728 && height >= 90 -> LEADERBOARD
        else -> BANNER
    }

    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)

        @JvmField
        val LEADERBOARD = AdSize(728, 90)

        @JvmField
        val MEDIUM_RECTANGLE = AdSize(300, 250)

        private fun screenWidthDp(context: Context): Int = context.resources.configuration.screenWidthDp

        /** The screen's width with a height in proportion, from 50 to 90. */
        @JvmStatic
        fun getAdaptiveBanner(context: Context): AdSize {
            val width = screenWidthDp(context)
            // A 411 dp screen gives 411 x 51; below 400 dp the height stays 50, from 720 dp it is
            // 90.
            return AdSize(width, (width / 8).coerceIn(50, 90), true)
        }

        /** The leaderboard on screens it fits, else the banner. */
        @JvmStatic
        fun getSmartBanner(context: Context): AdSize =
            if (screenWidthDp(context) >= 728) LEADERBOARD else BANNER
    }
}

/** The same size under the name that the managers key banners by. */
typealias AdSize2 = AdSize
