package com.fyber.mediation;

import kotlin.i0.j0;

/**
 * Privacy data holding one entry, the CCPA string under "ccpa_string".
 */
public final class CcpaStringParams extends PrivacyDataMap {
  public CcpaStringParams(String ccpaString) {
    super(j0.e(kotlin.t.a("ccpa_string", ccpaString)));
  }
}
