package com.velvovik.sdk.base

import android.os.Handler

/**
 * A Runnable that can be cancelled and knows the handler it was posted to.
 */
internal interface CancellableTask : Runnable {
    fun cancel()
    fun attachHandler(handler: Handler)
    fun isActive(): Boolean
}
