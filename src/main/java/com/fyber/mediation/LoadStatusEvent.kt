package com.fyber.mediation

/**
 * Payload of event bus code 19: a bidding instance's load state, by network and instance id.
 */
data class LoadStatusEvent(val event: LoadEvent, val networkName: String, val instanceId: String) {
    /**
     * A data class, so two events are equal only when the state, network name and instance id all
     * match.
     */
    enum class LoadEvent { LOADING, SUCCESS, FAILURE, TIMEOUT, UNKNOWN_ERROR }
}
