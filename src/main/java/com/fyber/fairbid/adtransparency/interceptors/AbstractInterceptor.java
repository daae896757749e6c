package com.fyber.fairbid.adtransparency.interceptors;

import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.internal.Constants;

/**
 * A network's metadata interceptor: it reads the metadata of the network's shown ads from inside
 * the network's SDK, keeps it by ad type and instance id, and answers for it. An interceptor that
 * could not get into the network's SDK answers that the ad was not intercepted.
 */
public abstract class AbstractInterceptor implements MetadataProvider {

    /** The canonical name of the interceptor's network. */
    public abstract String getNetwork();

    /** Whether the interceptor got into the network's SDK; false by default. */
    public boolean getWasInjected() {
        return false;
    }

    /** Answers the metadata kept for the instance; without any, that the ad was not intercepted. */
    public void getMetadataForInstanceInternal(Constants.AdType adType, String instanceId, MetadataStore.MetadataCallback callback) {
        // With nothing stored, the same answer as when the interceptor is not injected.
        callback.onError(MissingMetadataException.Companion.getAdNotInterceptedException());
    }

    /** Keeps the metadata read off a shown ad of the instance; nothing is kept by default. */
    public void storeMetadataForInstance(Constants.AdType adType, String instanceId, String metadata) {
    }

    @Override
    public final void getMetadataForInstance(Constants.AdType adType, String instanceId, MetadataStore.MetadataCallback callback) {
        if (!getWasInjected()) {
            callback.onError(MissingMetadataException.Companion.getAdNotInterceptedException());
            return;
        }
        getMetadataForInstanceInternal(adType, instanceId, callback);
    }
}
