package com.velvovik.internal.services

import com.cleversolutions.ads.AdCallback
import com.velvovik.internal.content.FullScreenAdHolder
import com.velvovik.internal.impl.ManagerImpl

/**
 * The callback that a manager's full screen ads use when a show names none.
 */
internal class CallbackHolder(val manager: ManagerImpl, callback: AdCallback) : AdCallback by callback {

    /** Closes the ad of [manager] that is on screen now, if any. */
    fun dismiss() {
        // Nothing happens when no full screen ad is on screen.
        val shown = FullScreenAdHolder.current() ?: return
        // An ad owned by another manager stays open.
        if (shown.owner == manager) shown.dismiss()
    }
}
