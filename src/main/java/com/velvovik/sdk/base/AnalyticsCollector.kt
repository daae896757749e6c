/*
 * Fans each analytics event out to the registered handlers, walking the ObserverList's nodes in
 * order from the head.
 */
package com.velvovik.sdk.base

import android.os.Bundle
import android.util.Log

/**
 * Hands the SDK's analytics events to each analytics library that the app bundles.
 */
internal class AnalyticsCollector {

    interface Handler {
        fun onEvent(eventName: String, content: Bundle)
    }

    private val handlers = ObserverList<Handler>()

    fun addHandler(handler: Handler) = handlers.add(handler)

    fun logEvent(eventName: String, content: Bundle) {
        var node = handlers.getHead()
        while (node != null) {
            // Catching Throwable for each handler keeps one failing handler from stopping the
            // event reaching the handlers after it.
            try {
                node.getValue().onEvent(eventName, content)
            } catch (e: Throwable) {
                Log.e("CAS.AI", "Analytics event $eventName failed", e)
            }
            node = node.getNext()
        }
    }
}
