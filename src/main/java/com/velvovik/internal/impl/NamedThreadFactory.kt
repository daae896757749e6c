package com.velvovik.internal.impl

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Names the pool's threads so they can be told apart in a trace. */
internal class NamedThreadFactory : ThreadFactory {
    /**
     * Numbering starts at 1: CASPool-1, CASPool-2, and so on.
     */
    private val count = AtomicInteger()

    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, "CASPool-" + count.incrementAndGet())
}
