/*
 * Wraps a CCPA string as privacy data under the single key "ccpa_string".
 */
package com.fyber.mediation;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class CcpaStringParams extends PrivacyDataMap {
  public CcpaStringParams(String ccpaString) {
    super(MapsKt.mapOf(TuplesKt.to("ccpa_string", ccpaString)));
  }
}
