/*
 * Receives a shown ad's events from the agent that holds it as contentListener. AdContent and
 * FullScreenContentWrapper implement it.
 */
package com.velvovik.internal.content

import com.velvovik.mediation.MediationAgent

/** Events of an ad while it is shown. */
internal interface ContentListener {
    fun onAdShown(agent: MediationAgent)
    fun onAdPaid(agent: MediationAgent)
    fun onAdClicked(agent: MediationAgent)
    fun onAdCompleted()
    fun onAdClosed(agent: MediationAgent)
    fun onAdRevenuePaid(agent: MediationAgent, value: Double, precision: Int)
    fun onAdFailedToShow(agent: MediationAgent, error: String)
}
