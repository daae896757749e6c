package com.fyber.fairbid.adtransparency.interceptors;

/**
 * The metadata read off a shown ad: its creative id, if known, and the raw metadata.
 */
public class MetadataReport {
    public final String creativeId;
    public final String metadata;

    public MetadataReport(String creativeId, String metadata) {
        this.creativeId = creativeId;
        this.metadata = metadata;
    }

    /**
     * Empty only when both creative id and metadata are null or empty; either one alone makes the
     * report non-empty.
     */
    public boolean isEmpty() {
        return (creativeId == null || creativeId.isEmpty()) && (metadata == null || metadata.isEmpty());
    }

    @Override
    public String toString() {
        return "MetadataReport{creativeId='" + creativeId + "', metadata='" + metadata + "'}";
    }
}
