/*
 * Describes one impression through its getters and turns them into JSON text with a default
 * method. The method's body lives in a nested helper, so an implementation that overrides
 * getJsonString can still call the shared serialisation. The JSON has one snake_case key per
 * getter.
 */
package com.fyber.fairbid.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the app learns of an impression: its payout and how exact it is, who supplied and
 * rendered the ad, and where it was shown.
 */
public interface ImpressionData {

    enum PriceAccuracy {
        UNDISCLOSED,
        PREDICTED,
        PROGRAMMATIC
    }

    double getNetPayout();

    String getCurrency();

    PriceAccuracy getPriceAccuracy();

    String getDemandSource();

    String getRenderingSdk();

    String getRenderingSdkVersion();

    String getNetworkInstanceId();

    PlacementType getPlacementType();

    String getCountryCode();

    String getImpressionId();

    String getAdvertiserDomain();

    String getCreativeId();

    String getCampaignId();

    int getImpressionDepth();

    String getVariantId();

    /** The impression data as a JSON object's text. */
    default String getJsonString() {
        return DefaultImpls.getJsonString(this);
    }

    /** The default method's body, for implementations that override it. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        /**
         * Builds a new JSONObject from the getters in a fixed order and returns its text.
         */
        public static String getJsonString(ImpressionData data) {
            JSONObject json = new JSONObject();
            try {
                // JSONObject.put rejects a NaN or infinite payout with JSONException, which ends
                // in the "{}" below. A null value, such as a null currency, removes its key, so
                // absent fields are simply missing from the text.
                json.put("net_payout", data.getNetPayout());
                json.put("currency", data.getCurrency());
                // Enum values are stored as objects and written by name, e.g.
                // "price_accuracy":"PREDICTED".
                json.put("price_accuracy", data.getPriceAccuracy());
                json.put("demand_source", data.getDemandSource());
                json.put("rendering_sdk", data.getRenderingSdk());
                json.put("rendering_sdk_version", data.getRenderingSdkVersion());
                json.put("network_instance_id", data.getNetworkInstanceId());
                json.put("placement_type", data.getPlacementType());
                json.put("country_code", data.getCountryCode());
                json.put("impression_id", data.getImpressionId());
                json.put("advertiser_domain", data.getAdvertiserDomain());
                json.put("creative_id", data.getCreativeId());
                json.put("campaign_id", data.getCampaignId());
                json.put("impression_depth", data.getImpressionDepth());
                json.put("variant_id", data.getVariantId());
            } catch (JSONException e) {
                // Any JSON failure gives an empty object, never a partly filled one.
                return "{}";
            }
            return json.toString();
        }
    }
}
