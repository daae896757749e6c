// Stand-in for AppMetrica's SubscriptionInfoCompat: the API 29 string getters of a SIM's country
// and network codes.
package com.yandex.metrica.impl.sim

import android.annotation.TargetApi
import android.telephony.SubscriptionInfo

@TargetApi(29)
object SubscriptionInfoCompat {
    @JvmStatic
    fun getMcc(info: SubscriptionInfo): String? = info.mccString

    @JvmStatic
    fun getMnc(info: SubscriptionInfo): String? = info.mncString
}
