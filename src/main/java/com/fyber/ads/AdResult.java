package com.fyber.ads;

/**
 * Outcomes of the SDK's legacy requests, with the text logged for them.
 */
public enum AdResult {
    /**
     * The only outcome; its description is fixed text for the log.
     */
    DEVICE_NOT_SUPPORTED("The device is not supported: Android 4.4 (API 19) or later is needed.");

    private final String description;

    AdResult(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
