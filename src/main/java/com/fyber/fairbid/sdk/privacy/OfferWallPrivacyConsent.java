package com.fyber.fairbid.sdk.privacy;

/**
 * The user's privacy consent that the app hands the offer wall, under one privacy standard: GDPR
 * (consent given or not) or CCPA (the US privacy string).
 */
public abstract class OfferWallPrivacyConsent {
    private final String privacyStandard;

    /**
     * Package-private, so only classes of this package, GDPR and CCPA, can extend it.
     */
    OfferWallPrivacyConsent(String privacyStandard) {
        this.privacyStandard = privacyStandard;
    }

    public String getPrivacyStandard$fairbid_sdk_release() {
        return privacyStandard;
    }

    public static final class GDPR extends OfferWallPrivacyConsent {
        public final boolean consentGiven;

        public GDPR(boolean consentGiven) {
            // "gdpr" and "ccpa" are the values getPrivacyStandard$fairbid_sdk_release returns.
            super("gdpr");
            this.consentGiven = consentGiven;
        }
    }

    public static final class CCPA extends OfferWallPrivacyConsent {
        public final String privacyString;

        public CCPA(String privacyString) {
            super("ccpa");
            this.privacyString = privacyString;
        }
    }
}
