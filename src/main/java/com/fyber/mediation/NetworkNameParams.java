/*
 * Supplies ad parameters as a single entry that maps the key network_name to the name given at
 * construction.
 */
package com.fyber.mediation;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkNameParams implements AdParameterProvider {
    public final String networkName;

    public NetworkNameParams(String networkName) {
        Intrinsics.checkNotNullParameter(networkName, "networkName");
        this.networkName = networkName;
    }

    @Override
    public final Map<String, ?> getParams() {
        // A new one-entry map is built on every call.
        return MapsKt.mapOf(TuplesKt.to("network_name", this.networkName));
    }
}
