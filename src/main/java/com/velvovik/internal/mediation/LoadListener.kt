/*
 * Reports an agent sends back to the manager that started its request.
 */
package com.velvovik.internal.mediation

import com.velvovik.mediation.MediationAgent

internal interface LoadListener {
    fun onAgentLoaded(agent: MediationAgent)
    fun onAgentFailed(agent: MediationAgent)
    fun onFlowCompleted(agent: MediationAgent)
}
