package com.velvovik.sdk.nativead

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.velvovik.internal.impl.NativeViewContainer
import com.velvovik.mediation.MediationNativeAd

/**
 * The view a native ad is bound into: its asset views are set up by the SDK (or the app) and
 * filled from the ad by [setNativeAd].
 */
class NativeAdView(context: Context) : NativeViewContainer(context, null, 0, 0) {

    /**
     * Any asset view left null is skipped by setNativeAd and getClickableViews.
     */
    var titleView: TextView? = null
    var bodyView: TextView? = null
    var callToActionView: Button? = null
    var adLabelView: TextView? = null
    var iconView: ImageView? = null
    var mediaContainer: FrameLayout? = null
    var adChoicesContainer: FrameLayout? = null

    var nativeAd: MediationNativeAd? = null
        private set

    /** The views that open the ad on a click: the asset views that are set. */
    fun getClickableViews(): ArrayList<View> =
        arrayListOf<View?>(titleView, bodyView, callToActionView, iconView).filterNotNullTo(ArrayList())

    /** Fills the asset views from [ad] and lets the network register them. */
    fun setNativeAd(ad: MediationNativeAd) {
        // Set before the views are filled, so bindView sees this ad through nativeAd.
        nativeAd = ad
        titleView?.text = ad.getTitle()
        bodyView?.text = ad.getBody()
        callToActionView?.text = ad.getCallToAction()
        adLabelView?.let { label ->
            label.text = ad.getAdLabel()
            // Only null hides the label; "" keeps it visible.
            label.visibility = if (ad.getAdLabel() == null) View.GONE else View.VISIBLE
        }
        iconView?.setImageDrawable(ad.getIcon())
        // Cleared first, so binding again does not stack a second media or AdChoices view.
        mediaContainer?.let { container ->
            container.removeAllViews()
            ad.createMediaView(context)?.let { container.addView(it) }
        }
        adChoicesContainer?.let { container ->
            container.removeAllViews()
            ad.createAdChoicesView(context)?.let { container.addView(it) }
        }
        // Runs last. If it throws NativeAdException, the views stay filled and nativeAd stays set.
        ad.bindView(this)
    }

    /** Places the app's own layout [container] in this view, with the ad's views inside it. */
    fun attachTo(container: ViewGroup) = attachContainer(container)
}
