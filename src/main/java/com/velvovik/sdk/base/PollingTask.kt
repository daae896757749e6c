/*
 * Wraps a repeating check as a handler task. Each run calls invoke while the task is active and
 * clears the flag once invoke returns false.
 */
package com.velvovik.sdk.base

import android.os.Handler
import java.util.concurrent.atomic.AtomicBoolean

/** Task that keeps running while [invoke] returns true. */
internal abstract class PollingTask : (() -> Boolean), CancellableTask {

    final override fun isActive(): Boolean = active.get()

    private var handler: Handler? = null

    private val active = AtomicBoolean(true)

    final override fun attachHandler(handler: Handler) {
        this.handler = handler
        // Attaching a handler re-arms a task that has finished or been cancelled.
        active.set(true)
    }

    override fun run() {
        if (active.get() && !invoke()) {
            active.set(false)
        }
    }

    final override fun cancel() {
        // Pending callbacks are removed only if the task was still active, so repeated cancels do
        // nothing.
        if (active.getAndSet(false)) handler?.removeCallbacks(this)
    }
}
