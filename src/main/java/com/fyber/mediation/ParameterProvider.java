/*
 * Contract for supplying string parameters through getParameters.
 */
package com.fyber.mediation;

import java.util.Map;

public interface ParameterProvider {
    Map<String, String> getParameters();
}
