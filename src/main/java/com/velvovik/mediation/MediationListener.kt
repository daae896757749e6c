/*
 * Callback that hands an agent the mediation network it waits for.
 */
package com.velvovik.mediation

public interface MediationListener {

    public fun onMediationInitialized(network: MediationNetworkBase)

}
