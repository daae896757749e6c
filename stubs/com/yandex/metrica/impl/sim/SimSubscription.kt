// Stand-in for AppMetrica's SimSubscription: what it records of one SIM card.
package com.yandex.metrica.impl.sim

data class SimSubscription(
    val mcc: Int?,
    val mnc: Int?,
    val isDataRoamingEnabled: Boolean,
    val carrierName: String?
)
