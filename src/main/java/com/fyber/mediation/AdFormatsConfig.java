/*
 * Builds the interstitial, rewarded and banner placement settings from a JSON object of ad
 * formats, layered over an optional defaults instance. The constructor stores each format object
 * that is present in the inherited value provider, then creates each PlacementFormatConfig from
 * the stored value together with the matching default. JSON errors leave the constructor as
 * unchecked throws, and Factory.create turns a JSONException into an instance built from nulls.
 */
package com.fyber.mediation;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdFormatsConfig extends ValueProvider {
  public final PlacementFormatConfig interstitialConfig;
  public final PlacementFormatConfig rewardedConfig;
  public final PlacementFormatConfig bannerConfig;

  public AdFormatsConfig(JSONObject adFormats, AdFormatsConfig defaults) {
    try {
      if (defaults != null) {
        setDefaultValueProvider(defaults);
      }
      if (adFormats != null) {
        // getJSONObject throws JSONException when the key holds something other than a JSON
        // object, and that exception escapes through the catch at the end.
        if (adFormats.has("interstitial")) {
          put$fairbid_sdk_release("interstitial", adFormats.getJSONObject("interstitial"));
        }
        if (adFormats.has("rewarded")) {
          put$fairbid_sdk_release("rewarded", adFormats.getJSONObject("rewarded"));
        }
        if (adFormats.has("banner")) {
          put$fairbid_sdk_release("banner", adFormats.getJSONObject("banner"));
        }
      }

      // Each format is read back through the provider rather than from adFormats, and is paired
      // with the same format's default config, or with null when there are no defaults.
      interstitialConfig = PlacementFormatConfig.Factory.create(
          (JSONObject) get$fairbid_sdk_release("interstitial"),
          defaults != null ? defaults.interstitialConfig : null);

      rewardedConfig = PlacementFormatConfig.Factory.create(
          (JSONObject) get$fairbid_sdk_release("rewarded"),
          defaults != null ? defaults.rewardedConfig : null);

      bannerConfig = PlacementFormatConfig.Factory.create(
          (JSONObject) get$fairbid_sdk_release("banner"),
          defaults != null ? defaults.bannerConfig : null);
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  public AdFormatsConfig() {
    super();
    throw new NullPointerException();
  }

  // rethrows checked exceptions such as JSONException without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public static final class Factory {
    public static AdFormatsConfig create(JSONObject adapters, AdFormatsConfig defaults) {
      try {
        // the constructor may throw JSONException without declaring it
        if (false) {
          throw (JSONException) null;
        }
        return new AdFormatsConfig(adapters, defaults);
      } catch (JSONException e) {
        // A malformed format entry yields a config with no formats and no defaults instead of an
        // exception.
        return new AdFormatsConfig(null, null);
      }
    }
  }
}
