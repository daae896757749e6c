/*
 * Single-method callback that receives a request and its integer result.
 */
package com.velvovik.mediation

public fun interface AgentResultListener {
    public fun onAgentResult(agent: AdNetworkRequest, result: Int)
}
