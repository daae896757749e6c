package com.fyber.mediation;

import java.util.Collections;
import java.util.Map;

/**
 * The network an event is about, by its canonical name.
 */
public final class NetworkInfo implements AdParameterProvider {
    public final String networkName;

    public NetworkInfo(String networkName) {
        this.networkName = networkName;
    }

    @Override
    public Map<String, ?> getParams() {
        return Collections.singletonMap("network_name", networkName);
    }
}
