/*
 * Configures the Inneractive SDK for the adapter. initialize sets the mediation name and version,
 * applies the child-directed flag and the age and gender targeting, then starts the SDK with the
 * adapter's app id and the adapter as callback. applySettings pushes the user id and privacy
 * values, but returns without doing anything until the SDK reports it was initialized. All privacy
 * lookups use the key "DTExchange".
 */
package com.velvovik.adapters.dtexchange;

import androidx.annotation.NonNull;

import com.velvovik.adapters.DTExchangeAdapter;
import com.velvovik.adapters.fairbid.NetworkInitializer;
import com.velvovik.mediation.PrivacySettings;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveUserConfig;

import com.cleversolutions.ads.TargetingOptions;
import com.cleversolutions.ads.core.SettingsHolder;

public final class DTExchangeInitializer implements NetworkInitializer {

    @Override
    public boolean isInitialized() {
        return InneractiveAdManager.wasInitialized();
    }

    @Override
    public void initialize(@NonNull DTExchangeAdapter adapter) {
        InneractiveAdManager.setMediationName("CAS");
        InneractiveAdManager.setMediationVersion(SettingsHolder.getSDKVersion());

        // The child-directed flag is applied before the SDK is started at the end of this method.
        applyChildDirected(adapter.getPrivacySettings());

        final TargetingOptions settings = SettingsHolder.targeting;

        InneractiveUserConfig userConfig = new InneractiveUserConfig();
        if (InneractiveUserConfig.ageIsValid(settings.getAge()))
            userConfig.setAge(settings.getAge());
        // 0 leaves the gender unset, 1 maps to MALE, and any other non-zero value becomes FEMALE.
        if (settings.getGender() != 0)
            userConfig.setGender(settings.getGender() == 1
                    ? InneractiveUserConfig.Gender.MALE : InneractiveUserConfig.Gender.FEMALE);
        InneractiveAdManager.setUserParams(userConfig);

        InneractiveAdManager.initialize(adapter.getContextService().getContext(),
                adapter.getAppID(), adapter);
    }

    @Override
    public void setDebugMode(boolean enable) {
        InneractiveAdManager.setLogLevel(enable ? 3 : 4);
    }

    @Override
    public void applySettings(@NonNull DTExchangeAdapter adapter) {
        if (!InneractiveAdManager.wasInitialized()) {
            return;
        }

        String userID = adapter.getUserID();
        // getUserID must not return null, because length() is called on it directly. An empty id
        // is not sent.
        if (userID.length() > 0) {
            InneractiveAdManager.setUserId(userID);
        }

        PrivacySettings privacy = adapter.getPrivacySettings();

        Boolean gdprConsent = privacy.getConsent("DTExchange");
        // A consent value is sent only when one exists and GDPR applies. The consent string below
        // is sent whenever it is non-null, whether or not GDPR applies.
        if (gdprConsent != null && privacy.isGdprApplicable()) {
            InneractiveAdManager.setGdprConsent(gdprConsent);
        }

        String consentString = privacy.getConsentString("DTExchange");
        if (consentString != null) {
            InneractiveAdManager.setGdprConsentString(consentString);
        }

        // The US privacy string is passed on even when the lookup returns null.
        InneractiveAdManager.setUSPrivacyString(privacy.getUsPrivacyString("DTExchange"));
    }

    @Override
    public void applyChildDirected(@NonNull PrivacySettings privacy) {
        Boolean coppa = privacy.getChildDirected("DTExchange");
        // Only an explicit true triggers the call. Both false and null leave the SDK's audience
        // setting untouched.
        if (coppa != null && coppa) {
            InneractiveAdManager.currentAudienceIsAChild();
        }
    }

    @Override
    public void setMuted(boolean value) {
        InneractiveAdManager.setMuteVideo(value);
    }
}
