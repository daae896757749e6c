package com.fyber.fairbid.adtransparency.interceptors;

import com.fyber.fairbid.adtransparency.common.MissingMetadataException;

/**
 * Keeps the metadata that interceptors read off ads, per ad type and instance.
 */
public interface MetadataStore {

    /**
     * Told the metadata of an instance, or why there is none.
     */
    interface MetadataCallback {
        void onSuccess(MetadataReport adMetadata);

        /**
         * The error's getReason() tells which of the four cases applied.
         */
        void onError(MissingMetadataException error);
    }
}
