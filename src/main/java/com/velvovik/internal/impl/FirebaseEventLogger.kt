/*
 * Forwards analytics events to Firebase Analytics through reflection, so the library is needed
 * only at run time. The instance and logEvent method are resolved once in the constructor, which
 * throws if the library is missing.
 */
package com.velvovik.internal.impl

import android.content.Context
import android.os.Bundle
import com.velvovik.sdk.base.AnalyticsCollector
import java.lang.reflect.Method

internal class FirebaseEventLogger(context: Context) : AnalyticsCollector.Handler {

    private val instance: Any

    private val logEvent: Method

    init {
        val clazz = Class.forName("com.google.firebase.analytics.FirebaseAnalytics")
        instance = clazz.getMethod("getInstance", Context::class.java)
            .invoke(null, context)!!
        logEvent = clazz.getMethod("logEvent", String::class.java, Bundle::class.java)
    }

    override fun onEvent(eventName: String, content: Bundle) {
        logEvent.invoke(instance, eventName, content)
    }

}
