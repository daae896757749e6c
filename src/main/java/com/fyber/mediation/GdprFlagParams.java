package com.fyber.mediation;

import kotlin.i0.j0;
import kotlin.t;

public final class GdprFlagParams extends PrivacyDataMap {

    public GdprFlagParams(boolean gdprApplies) {
        // Builds a single-entry map whose "gdpr_flag" key holds the given boolean.
        super(j0.e(t.a("gdpr_flag", gdprApplies)));
    }
}
