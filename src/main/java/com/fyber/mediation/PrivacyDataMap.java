/*
 * Wraps a fixed parameter map as an AdEvent. Its nested builder reads consent state from a
 * PrivacyStore into PrivacyParams.
 */
package com.fyber.mediation;

import java.util.Map;

public abstract class PrivacyDataMap implements AdEvent {
    public final Map<String, ?> values;

    public static final class ConsentDataBuilder {
        public final PrivacyStore privacyStore;

        public ConsentDataBuilder(PrivacyStore privacyStore2) {
            this.privacyStore = privacyStore2;
        }

        public final PrivacyParams build() {
            Boolean gdprConsent = this.privacyStore.getGdprConsent();
            Boolean lgpdConsent = this.privacyStore.getLgpdConsent();
            // For the consent string and the US privacy string, only their presence is recorded,
            // not their values. The first is looked up in privacyPreferences and the second in
            // defaultPreferences.
            boolean contains = this.privacyStore.privacyPreferences.contains("gdpr_consent_string");
            boolean contains2 = this.privacyStore.defaultPreferences.contains("IABUSPrivacy_String");
            return new PrivacyParams(gdprConsent, contains, contains2, lgpdConsent);
        }
    }

    public PrivacyDataMap(Map<String, ?> map) {
        this.values = map;
    }

    @Override
    public final Map<String, ?> getParams() {
        // The map given to the constructor is returned by reference, not copied.
        return this.values;
    }
}
