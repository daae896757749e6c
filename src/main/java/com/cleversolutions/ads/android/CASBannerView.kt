package com.cleversolutions.ads.android

import android.content.Context
import android.util.AttributeSet
import com.cleversolutions.ads.Manager
import com.velvovik.internal.impl.BannerView

/**
 * The banner view an app places in a layout (attribute `bannerSize`) or creates in code.
 */
open class CASBannerView : BannerView {
    /**
     * A view built without a manager uses SettingsHolder.activeManager, the manager built last.
     */
    constructor(context: Context) : super(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
    /**
     * Binds the view to this manager; with null it uses the active one.
     */
    constructor(context: Context, manager: Manager?) : super(context, manager)
}
