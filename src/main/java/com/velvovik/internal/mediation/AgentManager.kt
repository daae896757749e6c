/*
 * The calls an agent makes on the manager that loads it: its ad type, context and banner size,
 * reports of responses and request changes, and logging.
 */
package com.velvovik.internal.mediation

import android.content.Context
import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.AdType
import com.velvovik.mediation.AdNetworkRequest
import com.velvovik.mediation.MediationAgent

/** What an agent asks of the manager that loads it. */
internal interface AgentManager {
    val adType: AdType
    val context: Context
    fun onAgentResponse(agent: MediationAgent)
    fun onRequestChanged(request: AdNetworkRequest)
    fun log(message: String, agent: MediationAgent, force: Boolean)
    fun warning(message: String, agent: MediationAgent)
    fun getBannerSize(): AdSize?
}
