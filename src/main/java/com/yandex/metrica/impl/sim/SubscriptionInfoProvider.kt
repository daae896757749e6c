/*
 * Turns each active SIM subscription reported by SubscriptionManager, obtained through
 * ServiceHelper, into a SimSubscription with country code, network code, data-roaming flag and
 * carrier name.
 */
package com.yandex.metrica.impl.sim

import android.annotation.TargetApi
import android.content.Context
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import com.yandex.metrica.DoNotInline

@TargetApi(23)
@DoNotInline
object SubscriptionInfoProvider {
    // Returns SIM data for every active subscription, or an empty list when it can't be obtained.
    @JvmStatic
    fun getActiveSubscriptions(context: Context): List<SimSubscription> {
        // The result is cast to a nullable list, so a null result gives an empty list.
        val subInfoList = ServiceHelper.getService(
            { subscriptionManager: SubscriptionManager -> subscriptionManager.activeSubscriptionInfoList }, context,
            Context.TELEPHONY_SUBSCRIPTION_SERVICE, "getting active subcription info list", "SubscriptionManager"
        ) as List<SubscriptionInfo>?
        return subInfoList?.map {
            SimSubscription(
                mcc = if (ServiceHelper.isApiLevelAtLeast(29)) SubscriptionInfoCompat.getMcc(it)?.toIntOrNull() else it.mcc,
                mnc = if (ServiceHelper.isApiLevelAtLeast(29)) SubscriptionInfoCompat.getMnc(it)?.toIntOrNull() else it.mnc,
                isDataRoamingEnabled = it.dataRoaming == SubscriptionManager.DATA_ROAMING_ENABLE,
                carrierName = it.carrierName?.toString()
            )
        } ?: emptyList()
    }
}
