/*
 * Base for a network's native ad. It keeps the ad's text, images, store data and layout hints in
 * plain fields that subclasses fill through setters, and exposes them through the NativeAdBase
 * getters. createMediaView builds an image view from those fields. createAgentView builds a
 * NativeAdView for a MediationAgent and reports the load result to that agent; on failure it
 * destroys this ad and returns null. The remaining hooks, such as destroy, bindView,
 * setAdChoicesEnabled and createAdChoicesView, do nothing or return null unless a subclass
 * overrides them.
 */
package com.velvovik.mediation

import com.cleversolutions.ads.AdSize
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.velvovik.internal.AdUtils
import com.velvovik.sdk.nativead.NativeAdBase
import com.velvovik.sdk.nativead.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdException
import java.util.NoSuchElementException

public abstract class MediationNativeAd : NativeAdBase() {
    /**
     * The label defaults to "Ad", while the other text fields stay null until their setters run.
     */
    private var adLabel: String? = "Ad"
    private var title: String? = null
    private var body: String? = null
    private var callToAction: String? = null
    private var advertiser: String? = null
    private var icon: Drawable? = null
    private var iconUri: Uri? = null
    /**
     * The default ratio is 16:9, about 1.78, and stays in place until setAspectRatio is called.
     */
    private var aspectRatio = 16f / 9
    private var preferredWidth = 120
    private var image: Drawable? = null
    private var imageUri: Uri? = null
    private var store: String? = null
    private var downloads: String? = null
    private var rating: Double? = null
    private var price: String? = null
    /**
     * This class only stores and returns this flag and does not act on it.
     */
    private var overrideClickHandling = false

    public open fun destroy() = Unit

    /**
     * The view is attached to the container as it is. This ad is not bound to it here, unlike in
     * createAgentView, which calls setNativeAd.
     */
    public fun renderInto(container: ViewGroup, toView: NativeAdView): Unit =
        toView.attachTo(container)

    public open fun createAdChoicesView(context: Context): View? = null

    public open fun setAdChoicesEnabled(enabled: Boolean) = Unit

    override fun getAdLabel(): String? {
        return adLabel
    }

    override fun getTitle(): String? {
        return title
    }

    override fun getBody(): String? {
        return body
    }

    override fun getCallToAction(): String? {
        return callToAction
    }

    override fun getAdvertiser(): String? {
        return advertiser
    }

    override fun getIcon(): Drawable? {
        return icon
    }

    override fun getIconUri(): Uri? {
        return iconUri
    }

    override fun getStore(): String? {
        return store
    }

    override fun getDownloads(): String? {
        return downloads
    }

    override fun getRating(): Double? {
        return rating
    }

    override fun getPrice(): String? {
        return price
    }

    public open fun setAdLabel(adLabel: String?) {
        this.adLabel = adLabel
    }

    public open fun setTitle(title: String?) {
        this.title = title
    }

    public open fun setBody(body: String?) {
        this.body = body
    }

    public open fun setCallToAction(callToAction: String?) {
        this.callToAction = callToAction
    }

    public open fun setAdvertiser(advertiser: String?) {
        this.advertiser = advertiser
    }

    public open fun setIcon(icon: Drawable?) {
        this.icon = icon
    }

    public open fun setIconUri(iconUri: Uri?) {
        this.iconUri = iconUri
    }

    public open fun setAspectRatio(aspectRatio: Float) {
        this.aspectRatio = aspectRatio
    }

    public fun setPreferredWidth(preferredWidth: Int) {
        this.preferredWidth = preferredWidth
    }

    public open fun setImage(image: Drawable?) {
        this.image = image
    }

    public open fun setImageUri(imageUri: Uri?) {
        this.imageUri = imageUri
    }

    public open fun setStore(store: String?) {
        this.store = store
    }

    public fun setDownloadCount(downloads: Int) {
        // Integer division truncates the count. 999 or any negative count gives null, 1500 gives
        // "1K", and 2_750_000 gives "2M". The result goes through setDownloads, so a subclass
        // override still applies.
        if (downloads < 1000) setDownloads(null)
        else if (downloads < 1_000_000) setDownloads((downloads / 1000).toString() + "K")
        else setDownloads((downloads / 1_000_000).toString() + "M")
    }

    public open fun setDownloads(downloads: String?) {
        this.downloads = downloads
    }

    public open fun setRating(rating: Double?) {
        this.rating = rating
    }

    public open fun setPrice(price: String?) {
        this.price = price
    }

    public open fun setOverrideClickHandling(overrideClickHandling: Boolean) {
        this.overrideClickHandling = overrideClickHandling
    }

    @Throws(NativeAdException::class)
    public open fun bindView(view: NativeAdView): Unit = Unit

    public open fun createMediaView(context: Context): View? {
        // A drawable wins over a URI. The URI case creates the ImageView first and then hands it
        // to AdUtils.loadImage. With neither, the result is null. The getters are used, so
        // subclass overrides of getImage and getImageUri apply.
        return getImage()?.let { ImageView(context).apply { setImageDrawable(it) } }
            ?: getImageUri()?.let { ImageView(context).apply { AdUtils.loadImage(it, this) } }
    }

    public open fun getAspectRatio(): Float = aspectRatio

    public fun getPreferredWidth(): Int = preferredWidth

    public open fun getImage(): Drawable? = image

    public open fun getImageUri(): Uri? = imageUri

    public open fun isOverrideClickHandling(): Boolean = overrideClickHandling

    public fun createAgentView(agent: MediationAgent, size: AdSize): View? {
        try {
            val nativeAdView = NativeAdView(agent.getContext())
            // Setup and setNativeAd must both succeed before onAdLoaded. A throw from either skips
            // the success report and lands in the catch blocks below.
            AdUtils.setupNativeAdView(nativeAdView, this, size)
            nativeAdView.setNativeAd(this)
            agent.onAdLoaded()
            return nativeAdView
        } catch (e: NoSuchElementException) {
            // Code 3 is posted; 1001 with retryIn 0 runs on the background executor.
            agent.onAdFailedToLoad(e.message, 3)
        } catch (e: IllegalStateException) {
            agent.onAdFailedToLoad(e.message, 1001, 0)
        } catch (th: Throwable) {
            agent.onAdFailedToLoad(th.message, 0)
        }
        // Reached only after a caught failure. A throw from destroy becomes a warning, so null is
        // still returned.
        try {
            destroy()
        } catch (th2: Throwable) {
            agent.warning("Destroy Native content failed: $th2")
        }
        return null
    }
}
