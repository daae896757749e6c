package com.velvovik.sdk

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process

/**
 * True in the app's own process, whose name is the package name; false in a service's process.
 */
fun Application.isMainProcess(): Boolean {
    // When the service or the process entry cannot be read, the process counts as the main one.
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return true
    val pid = Process.myPid()
    val process = manager.runningAppProcesses?.firstOrNull { it.pid == pid } ?: return true
    return process.processName == packageName
}
