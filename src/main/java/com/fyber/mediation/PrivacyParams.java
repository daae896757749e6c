/*
 * Packs four privacy flags into a map under fixed keys. The GDPR and LGPD flags are nullable
 * Booleans and may be stored as null, while the two string flags always hold a value.
 */
package com.fyber.mediation;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

public final class PrivacyParams extends PrivacyDataMap {
    public PrivacyParams(Boolean gdprFlag, boolean gdprStringFlag, boolean ccpaStringFlag, Boolean lgpdFlag) {
        super(MapsKt.mapOf(TuplesKt.to("gdpr_flag", gdprFlag), TuplesKt.to("gdpr_string_flag", Boolean.valueOf(gdprStringFlag)), TuplesKt.to("ccpa_string_flag", Boolean.valueOf(ccpaStringFlag)), TuplesKt.to("lgpd_flag", lgpdFlag)));
    }
}
