package com.fyber.fairbid.adtransparency.interceptors;

import com.fyber.fairbid.internal.Constants;

/**
 * Hands out the metadata of a network's shown ad instance.
 */
public interface MetadataProvider {
    /**
     * Answers through the callback, never by a return value.
     */
    void getMetadataForInstance(Constants.AdType adType, String instanceId, MetadataStore.MetadataCallback callback);
}
