package com.fyber.mediation;

import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The metadata of a shown ad as an event part: its creative id and raw metadata.
 */
public final class MetadataEventData implements AdEvent {
    public final MetadataReport report;

    public MetadataEventData(MetadataReport report) {
        this.report = report;
    }

    @Override
    public Map<String, ?> getParams() {
        // Insertion order puts creative_id first, and null values are put as they are.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("creative_id", report.creativeId);
        params.put("metadata", report.metadata);
        return params;
    }
}
