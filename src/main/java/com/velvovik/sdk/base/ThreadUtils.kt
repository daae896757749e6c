/*
 * Provides the SDK's threads: the main looper, one background HandlerThread, and a pool for
 * independent work. Scheduling methods return a CancellableTask that callers can cancel, while the
 * post methods return nothing. callAndWait moves work onto the main thread and blocks the calling
 * thread until the work returns.
 */
package com.velvovik.sdk.base

import android.os.HandlerThread
import android.os.Looper
import com.velvovik.internal.impl.LooperHandler
import com.velvovik.internal.impl.NamedThreadFactory
import com.velvovik.internal.services.AdServices
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object ThreadUtils {

    private val mainHandler = LooperHandler(Looper.getMainLooper())

    private val workerHandler: LooperHandler = run {
        val workerThread = HandlerThread("CASHandler")
        workerThread.start()
        LooperHandler(workerThread.looper)
    }

    private val executorService = run {
        // Four threads with an unbounded queue, so extra work waits instead of being rejected.
        val executor = ThreadPoolExecutor(
            4, 4, 5L, TimeUnit.SECONDS, LinkedBlockingQueue(),
            NamedThreadFactory()
        )
        // Core threads also stop after 5 s idle, so an idle pool holds no threads.
        executor.allowCoreThreadTimeOut(true)
        executor
    }

    /** Runs the action on the main thread and waits; a zero timeout waits without limit. */
    fun <T : Any?> callAndWait(timeoutSeconds: Long, action: Callable<T>): T {
        // Running directly when already on the main looper avoids waiting for a task queued behind
        // the caller itself.
        return if (mainHandler.looper == Looper.myLooper()) {
            action.call()
        } else {
            val future = FutureTask(action)
            mainHandler.post(future)

            if (timeoutSeconds != 0L) {
                // FutureTask.get throws TimeoutException when the limit passes, and wraps any
                // exception from the action in ExecutionException.
                future.get(timeoutSeconds, TimeUnit.SECONDS)
            } else {
                future.get()
            }
        }
    }

    fun scheduleOnMain(timeout: Int, action: Runnable): CancellableTask {
        return mainHandler.schedule(timeout, action)
    }

    fun postToMain(action: Runnable) {
        // A zero-delay schedule whose returned task is discarded.
        mainHandler.schedule(0, action)
    }

    fun scheduleOnWorker(timeout: Int, action: Runnable): CancellableTask {
        return workerHandler.schedule(timeout, action)
    }

    fun postToWorker(action: Runnable) {
        workerHandler.post(action)
    }

    fun scheduleOnWorkerNow(action: Runnable) {
        workerHandler.schedule(0, action)
    }

    fun executeInPool(action: Runnable) {
        executorService.execute(action)
    }

    fun getWorkerHandler() = workerHandler

    fun isAvailable() = AdServices.getConnectionInfo().isAvailable
}
