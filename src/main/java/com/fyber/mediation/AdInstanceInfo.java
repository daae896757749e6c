/*
 * Holds a network name and an instance id, and exposes both as a parameter map.
 */
package com.fyber.mediation;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AdInstanceInfo implements AdParameterProvider {
    public final String network;
    public final String instanceId;

    public AdInstanceInfo(String networkName, String instanceId) {
        Intrinsics.checkNotNullParameter(networkName, "networkName");
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        this.network = networkName;
        this.instanceId = instanceId;
    }

    @Override
    public final Map<String, ?> getParams() {
        // Returns a read-only two-entry map under the keys instance_id and network_name. Kotlin's
        // mapOf keeps this insertion order.
        return MapsKt.mapOf(TuplesKt.to("instance_id", this.instanceId), TuplesKt.to("network_name", this.network));
    }
}
