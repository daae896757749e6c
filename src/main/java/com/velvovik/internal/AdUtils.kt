package com.velvovik.internal

import android.graphics.BitmapFactory
import android.net.Uri
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cleversolutions.ads.AdSettings
import com.cleversolutions.ads.AdSize
import com.velvovik.mediation.MediationNativeAd
import com.velvovik.sdk.base.ThreadUtils
import com.velvovik.sdk.nativead.NativeAdView
import java.io.IOException
import java.net.URL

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

    /** Shows the image at [uri] in [view] once it is read, off the main thread. */
    fun loadImage(uri: Uri, view: ImageView) {
        // The stream is read on the pool, and the bitmap is set on the main thread, where views
        // must be touched.
        ThreadUtils.executeInPool {
            val bitmap = try {
                URL(uri.toString()).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: IOException) {
                // A failed read or an image that cannot be decoded leaves the view unchanged.
                null
            } ?: return@executeInPool
            ThreadUtils.postToMain { view.setImageBitmap(bitmap) }
        }
    }

    /**
     * Lays out the native ad's views in [view] to fit [size]: the icon, title and label in a row,
     * the media below when the size is tall enough, then the body and the call to action.
     */
    fun setupNativeAdView(view: NativeAdView, ad: MediationNativeAd, size: AdSize) {
        val context = view.context
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        val header = LinearLayout(context)
        header.orientation = LinearLayout.HORIZONTAL
        val icon = ImageView(context)
        // 40 dp in pixels, rounded down: density 3 gives 120 px.
        val iconSize = (40 * context.resources.displayMetrics.density).toInt()
        header.addView(icon, LinearLayout.LayoutParams(iconSize, iconSize))
        val title = TextView(context)
        // Zero width with weight 1 gives the title whatever space the icon, label and choices
        // leave.
        header.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val label = TextView(context)
        header.addView(label)
        val choices = FrameLayout(context)
        header.addView(choices)
        column.addView(header)
        view.iconView = icon
        view.titleView = title
        view.adLabelView = label
        view.adChoicesContainer = choices
        // Media is added only when the height is 250 or more; shorter sizes get no media.
        if (size.getHeight() >= 250) {
            val media = FrameLayout(context)
            val width = size.widthPixels(context)
            // Media height follows the ad's aspect ratio: a width of 900 px at ratio 1.5 gives 600
            // px.
            column.addView(media, LinearLayout.LayoutParams(width, (width / ad.getAspectRatio()).toInt()))
            view.mediaContainer = media
        }
        val body = TextView(context)
        column.addView(body)
        view.bodyView = body
        val action = Button(context)
        column.addView(action)
        view.callToActionView = action
        view.addView(column, ViewGroup.LayoutParams(size.widthPixels(context), size.heightPixels(context)))
    }
}
