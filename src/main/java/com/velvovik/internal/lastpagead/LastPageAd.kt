/*
 * Wraps the app's own last page ad as a banner agent: requestAd builds a TextView showing the ad's
 * headline and reports the load at once, and a click reports itself before opening the destination
 * URL.
 */
package com.velvovik.internal.lastpagead

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.velvovik.mediation.BannerAgent

/**
 * The app's own banner, shown when no network fills: its headline, opening its destination on a
 * click.
 */
internal class LastPageAd(private val ad: com.cleversolutions.ads.LastPageAd) : BannerAgent("LastPageAd", false) {

    private var textView: TextView? = null

    override val view: View?
        get() = textView

    override fun requestAd() {
        val context = getContext()
        textView = TextView(context).apply {
            text = ad.headline
            setOnClickListener {
                onAdClicked()
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
                // Activity.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(ad.destinationUrl()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
        onAdLoaded()
    }

    /**
     * Clearing the view afterwards makes the view property return null.
     */
    override fun disposeAd() {
        super.disposeAd()
        textView = null
    }
}
