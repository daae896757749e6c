package com.fyber.fairbid.adtransparency.interceptors.ironsource;

import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;
import com.fyber.fairbid.internal.Constants;

/**
 * The metadata of ironSource's shown ads. Nothing reads ironSource's ads, so every instance
 * answers that its ad was not intercepted.
 */
public final class IronSourceInterceptor implements MetadataProvider {
    public static final IronSourceInterceptor INSTANCE = new IronSourceInterceptor();

    private IronSourceInterceptor() {
    }

    @Override
    public void getMetadataForInstance(Constants.AdType adType, String instanceId, MetadataStore.MetadataCallback callback) {
        callback.onError(MissingMetadataException.Companion.getAdNotInterceptedException());
    }
}
