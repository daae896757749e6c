/*
 * Contract for finding network instances by name and for exposing readiness and mediation
 * analysis.
 */
package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.SettableFuture;

public interface NetworkRegistry {
    AdNetworkInstance forName(String adNetworkInstanceName);

    RelevantNetworkList getMediationAnalysis();

    SettableFuture<Void> getReady();

    void publishCurrentState();
}
