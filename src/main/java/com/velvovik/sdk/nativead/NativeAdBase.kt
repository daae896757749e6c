package com.velvovik.sdk.nativead

import android.graphics.drawable.Drawable
import android.net.Uri

/**
 * The content of a native ad as an app reads it; each network's ad fills what it has.
 */
abstract class NativeAdBase {
    /**
     * Each getter gives null when the network's ad has no such asset; views and callers must
     * expect null.
     */
    open fun getAdLabel(): String? = null
    open fun getTitle(): String? = null
    open fun getBody(): String? = null
    open fun getCallToAction(): String? = null
    open fun getAdvertiser(): String? = null
    open fun getIcon(): Drawable? = null
    open fun getIconUri(): Uri? = null
    open fun getStore(): String? = null
    open fun getDownloads(): String? = null
    /**
     * Null means no rating, which is not the same as a rating of 0.
     */
    open fun getRating(): Double? = null
    open fun getPrice(): String? = null
}
