package com.velvovik.internal

import android.util.Log

internal object LogUtils {
    /** Logs [err] under [tag] with [prefix] before its class name. */
    fun logError(err: Throwable, prefix: String, tag: String, cause: Throwable) {
        // The stack trace comes from cause, not err; err supplies only the class name.
        Log.e(tag, prefix + err.javaClass.name, cause)
    }
}
