/*
 * Configures an InstallReporter for fallback reporting: it flags each request as fallback and
 * returns the same options object, and takes its SDK configuration from the SdkHolder singleton.
 * It also supplies a fresh ExtraSettings listener and leaves the prepare and unsupported-device
 * hooks empty.
 */
package com.fyber.mediation;

import com.fyber.SdkHolder;
import com.fyber.install.InstallReporter;

public final class FallbackInstallReporter extends InstallReporter {
    public FallbackInstallReporter(String appId) {
        super(appId);
    }

    @Override // com.fyber.install.InstallReporter
    public final RequestOptions configureRequest(RequestOptions requestOptions) {
        requestOptions.fallback = true;
        return requestOptions;
    }

    @Override // com.fyber.install.InstallReporter
    public final SdkConfig createSdkConfig() {
        return SdkHolder.getInstance().sdkConfig;
    }

    @Override // com.fyber.install.InstallReporter
    public final ExtraSettings createListener() {
        return new ExtraSettings();
    }

    @Override // com.fyber.install.InstallReporter
    public final void onPrepare() {
    }

    @Override // com.fyber.install.InstallReporter
    public final void onUnsupportedDevice() {
    }
}
