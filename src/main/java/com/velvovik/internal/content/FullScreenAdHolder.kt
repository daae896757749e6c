package com.velvovik.internal.content

/** The full screen ad on screen now, if any. */
internal object FullScreenAdHolder {
    /**
     * Volatile, so a show set on one thread is seen by reads on others.
     */
    @Volatile
    internal var shown: FullScreenContentWrapper? = null

    fun current(): FullScreenContentWrapper? = shown
}
