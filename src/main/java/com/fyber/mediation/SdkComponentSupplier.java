/*
 * Zero-argument supplier that reads the auto-request controller from the given service locator on
 * each invoke, so the controller is looked up when needed rather than at construction.
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.ServiceLocator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SdkComponentSupplier extends Lambda<AutoRequestController> implements Function0<AutoRequestController> {
    public SdkComponentSupplier(ServiceLocator sdkComponents) {
        super(0);
        this.sdkComponents = sdkComponents;
    }

    public final ServiceLocator sdkComponents;

    @Override
    public AutoRequestController invoke() {
        return sdkComponents.getAutoRequestController();
    }
}
