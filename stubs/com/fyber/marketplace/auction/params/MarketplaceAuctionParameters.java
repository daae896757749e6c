// Stand-in for the exchange SDK's auction parameters (com.fyber.marketplace.auction.params): what
// the exchange SDK knows of the app and the device, which the SDK's auction request carries. Only
// the values that AuctionRequest.kt reads; the location and carrier are unknown here (null).
package com.fyber.marketplace.auction.params;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public final class MarketplaceAuctionParameters {
    private final String bundleId;
    private final String appVersion;
    private final int width;
    private final int height;
    private final String language;
    private final String deviceModel;

    public MarketplaceAuctionParameters(String bundleId, String appVersion, int width, int height, String language,
                                        String deviceModel) {
        this.bundleId = bundleId;
        this.appVersion = appVersion;
        this.width = width;
        this.height = height;
        this.language = language;
        this.deviceModel = deviceModel;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getLanguage() {
        return language;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public List<String> getInputLanguages() {
        return Arrays.asList(language);
    }

    /** Without an advertising id the exchange SDK's own do-not-track setting: off. */
    public Boolean getDoNotTrack() {
        return Boolean.FALSE;
    }

    public List<Integer> getSupportedApis() {
        return Arrays.asList(3, 5, 7);
    }

    public List<Integer> getSupportedProtocols() {
        return Arrays.asList(2, 3, 5, 6);
    }

    public List<String> getSupportedMimes() {
        return Arrays.asList("video/mp4", "text/html");
    }

    /** The ad types the exchange SDK renders, as bits: display 1, video 2, rewarded 4. */
    public int getSupportedTypesBitwise() {
        return 7;
    }

    public String getMobileCountryCode() {
        return null;
    }

    public String getMobileNetworkCode() {
        return null;
    }

    public String getNetwork() {
        return null;
    }

    public String getLatitudeLongitude() {
        return null;
    }

    public Float getVerticalAccuracy() {
        return null;
    }

    public Float getHorizontalAccuracy() {
        return null;
    }

    /** The age of the location fix; without a fix 0. */
    public Long getTimeAccuracy() {
        return 0L;
    }

    public String getCarrier() {
        return null;
    }

    /** The exchange SDK's own parameters for the exchange: its version. */
    public JSONObject getMarketplaceEntry() {
        try {
            return new JSONObject().put("sdk_version", "standin-1.0");
        } catch (org.json.JSONException e) {
            return new JSONObject();
        }
    }
}
