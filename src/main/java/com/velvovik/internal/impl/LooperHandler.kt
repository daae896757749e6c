/*
 * Runs tasks on the given looper after a delay and returns a handle that can cancel them. A plain
 * runnable is wrapped in ScheduledTask, which runs at most once. A PollingTask reposts itself with
 * the same delay while it stays active.
 */
package com.velvovik.internal.impl

import android.os.Handler
import android.os.Looper
import com.velvovik.sdk.base.CancellableTask
import com.velvovik.sdk.base.PollingTask

/**
 * Handler that schedules cancellable tasks.
 */
internal class LooperHandler(looper: Looper) : Handler(looper) {

    /** Runs [action] after [delayMillis]; the returned task cancels it. */
    fun schedule(delayMillis: Int, action: Runnable): CancellableTask {
        if (action is PollingTask) {
            // A polling task runs again after the same delay for as long as it stays active.
            action.attachHandler(this)
            postDelayed(object : Runnable {
                override fun run() {
                    // With a delay of 1000, the task runs at 1s, 2s, 3s and so on. isActive is
                    // checked both before and after each run, so a task that stops during its run
                    // is not posted again.
                    if (!action.isActive()) return
                    action.run()
                    if (action.isActive()) postDelayed(this, delayMillis.toLong())
                }
            }, delayMillis.toLong())
            return action
        }
        // A CancellableTask passed in is posted as it is, so its own cancel decides whether it is
        // removed.
        val task = action as? CancellableTask ?: ScheduledTask(action)
        task.attachHandler(this)
        postDelayed(task, delayMillis.toLong())
        return task
    }

    private class ScheduledTask(private val action: Runnable) : CancellableTask {
        @Volatile
        private var active = true
        private var handler: Handler? = null

        override fun run() {
            if (active) {
                // Cleared before the action runs, so a later cancel does nothing and a repeated
                // post of the same task does not run the action twice.
                active = false
                action.run()
            }
        }

        override fun cancel() {
            if (active) {
                active = false
                handler?.removeCallbacks(this)
            }
        }

        override fun attachHandler(handler: Handler) {
            this.handler = handler
        }

        override fun isActive(): Boolean = active
    }
}
