/*
 * Reports whether the device's active network is connected, using the deprecated
 * activeNetworkInfo.
 */
package com.velvovik.internal.services

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device has a network connection now. */
internal class ConnectionInfo(private val context: Context) {
    @Suppress("DEPRECATION")
    val isAvailable: Boolean
        get() {
            // Without a ConnectivityManager the device counts as online.
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return true
            return manager.activeNetworkInfo?.isConnected == true
        }
}
