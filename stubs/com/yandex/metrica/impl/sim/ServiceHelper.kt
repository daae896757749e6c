// Stand-in for AppMetrica's ServiceHelper: calls a system service safely and checks the API level.
package com.yandex.metrica.impl.sim

import android.content.Context
import android.os.Build
import android.util.Log

object ServiceHelper {
    /**
     * [block] applied to the system service [serviceName]; null when the service is missing or the
     * call fails ([description] and [serviceClassName] name the failure in the log).
     */
    @JvmStatic
    fun <S, R> getService(
        block: (S) -> R, context: Context, serviceName: String, description: String, serviceClassName: String
    ): R? {
        return try {
            @Suppress("UNCHECKED_CAST")
            val service = context.getSystemService(serviceName) as S? ?: return null
            block(service)
        } catch (t: Throwable) {
            Log.w("AppMetrica", "Failed $description of $serviceClassName", t)
            null
        }
    }

    @JvmStatic
    fun isApiLevelAtLeast(level: Int): Boolean = Build.VERSION.SDK_INT >= level
}
