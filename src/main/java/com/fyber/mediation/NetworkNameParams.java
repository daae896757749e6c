package com.fyber.mediation;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.i0.j0;
import kotlin.n0.d.n;

/**
 * Reports the network name as a single-entry parameter map under the key "network_name".
 */
public final class NetworkNameParams implements AdParameterProvider {
    public final String networkName;

    public NetworkNameParams(String networkName) {
        n.h(networkName, "networkName");
        this.networkName = networkName;
    }

    @Override
    public final Map<String, ?> getParameters() {
        return j0.e(TuplesKt.to("network_name", this.networkName));
    }
}
