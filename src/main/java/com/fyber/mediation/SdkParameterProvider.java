/*
 * Returns the SDK parameter store's map itself under this instance's lock, or an immutable empty
 * map when that map is null or empty.
 */
package com.fyber.mediation;

import com.fyber.SdkHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class SdkParameterProvider implements ParameterProvider {
    @Override
    public final synchronized Map<String, String> getParameters() {
        HashMap map = SdkHolder.getInstance().parameterStore.parameters;
        if (map == null || map.isEmpty()) {
            return Collections.emptyMap();
        }
        return map;
    }
}
