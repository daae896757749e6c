/*
 * Wraps one boolean in a privacy data map that has a single gdpr_flag entry.
 */
package com.fyber.mediation;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

public final class GdprFlagParams extends PrivacyDataMap {

    public GdprFlagParams(boolean gdprApplies) {
        super(MapsKt.mapOf(TuplesKt.to("gdpr_flag", gdprApplies)));
    }
}
