package com.fyber.mediation;

import kotlin.i0.j0;
import kotlin.t;

public final class PrivacyParams extends PrivacyDataMap {
    public PrivacyParams(Boolean gdprFlag, boolean gdprStringFlag, boolean ccpaStringFlag, Boolean lgpdFlag) {
        // The GDPR and LGPD flags are Boolean and may be null, meaning unknown; the two string
        // flags are always true or false.
        super(j0.k(t.a("gdpr_flag", gdprFlag), t.a("gdpr_string_flag", Boolean.valueOf(gdprStringFlag)), t.a("ccpa_string_flag", Boolean.valueOf(ccpaStringFlag)), t.a("lgpd_flag", lgpdFlag)));
    }
}
