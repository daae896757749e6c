/*
 * Turns each mediate answer into the settings the rest of the SDK reads. load builds every
 * registry, map and placement in local variables first, then assigns each to a volatile field, so
 * a reader on another thread gets either the old object or the new one, never a half-filled one.
 * The analytics object is the exception: it is kept and refilled in place under its own lock, so
 * code holding a reference to it sees the new switches. Placements are parsed top-down through
 * parsePlacement, parseAdUnit and parseInstance, which share parseCaps and toMap. loadedFuture is
 * completed only after every field is set.
 */
package com.fyber.fairbid.mediation.config;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.sdk.configs.adtransparency.AdTransparencyConfiguration;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.mediation.AdTransparencyDefaults;
import com.fyber.mediation.AdUnitCap;
import com.fyber.mediation.AdUnitRegistry;
import com.fyber.mediation.AnalyticsConfiguration;
import com.fyber.mediation.FlagState;
import com.fyber.mediation.AdUnitConfiguration;
import com.fyber.mediation.InterstitialConfig;
import com.fyber.mediation.JsonConfig;
import com.fyber.mediation.JsonModel;
import com.fyber.mediation.MediationSettings;
import com.fyber.mediation.NetworkModelOrigin;
import com.fyber.mediation.SessionSettings;
import com.fyber.mediation.ShowMode;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The mediation config from the mediate endpoint. {@link #getLoadedFuture()} completes once a
 * config has been loaded; {@link #load(JSONObject)} takes each answer: the SDK settings per ad
 * format, the session and analytics settings, the exchange data, the active-user address, the
 * networks with their settings and the placements with their ad units and network instances.
 */
public class MediationConfig {
    /** Seconds in the background after which the next resume starts a new user session. */
    public static final int DEFAULT_SESSION_BACKGROUND_TIMEOUT = 30;

    /**
     * Completed with TRUE as the last step of load, so a listener on it reads fields that are
     * already filled.
     */
    private final SettableFuture<Boolean> loadedFuture = SettableFuture.create();
    /** The remote analytics switches ("enabled" and one per event id); kept as one object. */
    private final AnalyticsConfiguration analyticsConfiguration = new AnalyticsConfiguration();
    /**
     * These defaults apply until the first load: an empty registry, empty maps and a null
     * active-user address.
     */
    private volatile AdUnitRegistry sdkConfiguration = new AdUnitRegistry();
    private volatile SessionSettings sessionSettings = new SessionSettings(null);
    private volatile Map<String, Object> exchangeData = Collections.emptyMap();
    private volatile String reportActiveUserUrl;
    private volatile Map<String, JsonConfig> networks = Collections.emptyMap();
    private volatile Map<Integer, Placement> placements = Collections.emptyMap();
    private volatile boolean testSuitePopupEnabled;

    public SettableFuture<Boolean> getLoadedFuture() {
        return loadedFuture;
    }

    public boolean isLoaded() {
        // Checking isDone first means this never blocks. A future that is done with anything but
        // TRUE reads as false through the FALSE default.
        return loadedFuture.isDone() && Boolean.TRUE.equals(com.fyber.fairbid.common.concurrency.FutureUtils.getValueOrDefault(loadedFuture, Boolean.FALSE));
    }

    /** Takes a mediate answer; the first one completes {@link #getLoadedFuture()}. */
    public void load(JSONObject json) {
        // The registry is always replaced. An answer without "sdk_configuration" therefore leaves
        // an empty registry and clears the earlier per-format settings.
        AdUnitRegistry registry = new AdUnitRegistry();
        JSONObject formats = json.optJSONObject("sdk_configuration");
        if (formats != null) {
            // Interstitial and rewarded share one settings type, while banner gets a plain
            // JsonModel. optJSONObject passes null when a format is absent.
            registry.put$fairbid_sdk_release("interstitial", new InterstitialConfig(formats.optJSONObject("interstitial")));
            registry.put$fairbid_sdk_release("rewarded", new InterstitialConfig(formats.optJSONObject("rewarded")));
            registry.put$fairbid_sdk_release("banner", new JsonModel(formats.optJSONObject("banner")));
        }
        sdkConfiguration = registry;
        sessionSettings = new SessionSettings(json.optJSONObject("session"));
        // This sets a static default, so it reaches code beyond this instance.
        AdTransparencyDefaults.defaultConfig = AdTransparencyConfiguration.fromJson(json.optJSONObject("ad_transparency"));
        // Holding the lock across clear and putAll keeps any code that synchronizes on the same
        // object from seeing it empty between the two steps.
        synchronized (analyticsConfiguration) {
            analyticsConfiguration.values.clear();
            analyticsConfiguration.values.putAll(new JsonConfig(json.optJSONObject("analytics")).values);
        }
        exchangeData = toMap(json.optJSONObject("exchange_data"));
        // The null fallback makes a missing key give null rather than an empty string.
        reportActiveUserUrl = json.optString("report_active_user_url", null);
        testSuitePopupEnabled = json.optBoolean("test_suite_popup_enabled", false);

        Map<String, JsonConfig> networkSettings = new LinkedHashMap<>();
        JSONArray networkArray = json.optJSONArray("networks");
        // The null check sits in the loop condition, so a missing "networks" array simply yields
        // an empty map.
        for (int i = 0; networkArray != null && i < networkArray.length(); i++) {
            JSONObject network = networkArray.optJSONObject(i);
            // Entries without "name" are skipped. If a name repeats, the later settings replace
            // the earlier ones and keep the first position.
            if (network != null && network.has("name")) {
                networkSettings.put(network.optString("name"), new JsonConfig(network.optJSONObject("settings")));
            }
        }
        networks = Collections.unmodifiableMap(networkSettings);

        Map<Integer, Placement> placementMap = new LinkedHashMap<>();
        JSONArray placementArray = json.optJSONArray("placements");
        for (int i = 0; placementArray != null && i < placementArray.length(); i++) {
            JSONObject placement = placementArray.optJSONObject(i);
            if (placement != null) {
                Placement parsed = parsePlacement(placement);
                // A duplicate id replaces the earlier placement. A placement without "id" gets id
                // 0 from optInt.
                placementMap.put(parsed.getId(), parsed);
            }
        }
        placements = Collections.unmodifiableMap(placementMap);
        loadedFuture.set(Boolean.TRUE);
    }

    /** The settings per ad format ("interstitial", "rewarded", "banner"). */
    public AdUnitRegistry getSdkConfiguration() {
        return sdkConfiguration;
    }

    public AnalyticsConfiguration getAnalyticsConfiguration() {
        return analyticsConfiguration;
    }

    /** What the config hands on to the exchange's auction. */
    public Map<String, Object> getExchangeData() {
        return exchangeData;
    }

    /** Where resumes report the active user; null when the config names none. */
    public String getReportActiveUserUrl() {
        return reportActiveUserUrl;
    }

    public int getSessionBackgroundTimeout() {
        // The setting is read as a Number and truncated. For example, 45.9 becomes 45 seconds, and
        // a missing value gives 30.
        return ((Number) sessionSettings.get$fairbid_sdk_release("background_timeout", DEFAULT_SESSION_BACKGROUND_TIMEOUT)).intValue();
    }

    /** The networks the config names, by canonical name, with their settings. */
    public Map<String, JsonConfig> getNetworks() {
        return networks;
    }

    /** Whether the Test Suite's popup may tell the app's developer of the mediation's issues. */
    public boolean isTestSuitePopupEnabled() {
        return testSuitePopupEnabled;
    }

    /** The config's placements by id. */
    public Map<Integer, Placement> getPlacements() {
        return placements;
    }

    private static Placement parsePlacement(JSONObject json) {
        int id = json.optInt("id");
        // A missing or unrecognised ad_type falls back to UNKNOWN through adTypeOf. The type is
        // then handed to every ad unit and instance of this placement.
        Constants.AdType adType = adTypeOf(json.optString("ad_type"));
        List<MediationSettings> adUnits = new ArrayList<>();
        JSONArray adUnitArray = json.optJSONArray("ad_units");
        for (int i = 0; adUnitArray != null && i < adUnitArray.length(); i++) {
            JSONObject adUnit = adUnitArray.optJSONObject(i);
            if (adUnit != null) {
                adUnits.add(parseAdUnit(adUnit, adType));
            }
        }
        // The mrec and fallback flags default to false when absent.
        return new Placement(id, json.optString("name"), adType, adUnits, parseCaps(json.optJSONArray("caps")),
                json.optBoolean("mrec"), json.optBoolean("exchange_fallback"), json.optBoolean("mediation_fallback"));
    }

    private static MediationSettings parseAdUnit(JSONObject json, Constants.AdType adType) {
        int id = json.optInt("id");
        AdUnitConfiguration configuration = new AdUnitConfiguration();
        // The ad unit's "configuration" is copied into a fresh AdUnitConfiguration, so each ad
        // unit owns its own values.
        configuration.values.putAll(new JsonConfig(json.optJSONObject("configuration")).values);
        List<NetworkModel> networkModels = new ArrayList<>();
        JSONArray instances = json.optJSONArray("instances");
        for (int i = 0; instances != null && i < instances.length(); i++) {
            JSONObject instance = instances.optJSONObject(i);
            if (instance != null) {
                // The rank is the position in the raw array, and skipped non-object entries still
                // use up an index. For example, [obj, 5, obj] gives ranks 0 and 2.
                networkModels.add(parseInstance(instance, adType, id, i));
            }
        }
        // Three states: an absent key gives UNDEFINED, and a present one gives TRUE or FALSE by
        // its boolean value.
        FlagState autoRequest = !json.has("auto_request") ? FlagState.UNDEFINED
                : json.optBoolean("auto_request") ? FlagState.TRUE : FlagState.FALSE;
        ShowMode[] modes = ShowMode.values();
        // When absent, the strategy defaults to WATERFALL's ordinal. An out-of-range number, such
        // as -1 or one at least the count of modes, falls to NONE below.
        int fallbackStrategy = json.optInt("fallback_strategy", ShowMode.WATERFALL.ordinal());
        // When absent, timeout and max_retries default to -1 and enabled defaults to true.
        return new MediationSettings(id, json.optString("name"), json.optInt("timeout", -1), parseCaps(json.optJSONArray("caps")),
                networkModels, "", configuration, autoRequest, json.optInt("max_retries", -1), json.optBoolean("enabled", true),
                ShowMode.NONE, fallbackStrategy >= 0 && fallbackStrategy < modes.length ? modes[fallbackStrategy] : ShowMode.NONE,
                false, json.optString("auction_url", null), json.optBoolean("gate_first_request"));
    }

    private static NetworkModel parseInstance(JSONObject json, Constants.AdType adType, int adUnitId, int rank) {
        // When absent, id defaults to -1, instance_type to 1, and each price field to 0.
        NetworkModel model = new NetworkModel(json.optString("network"), json.optInt("id", -1), adType,
                json.optInt("instance_type", 1), adUnitId, json.optString("instance_id"), parseCaps(json.optJSONArray("caps")),
                toMap(json.optJSONObject("settings")), json.optDouble("ecpm", 0), json.optDouble("pricing_value", 0),
                json.optDouble("floor_price", 0), json.optDouble("estimated_cpm", 0), NetworkModelOrigin.WATERFALL, rank);
        // networkId and active are set after construction. An absent network_id gives 0, and an
        // absent active gives true.
        model.networkId = json.optInt("network_id");
        model.active = json.optBoolean("active", true);
        return model;
    }

    private static List<AdUnitCap> parseCaps(JSONArray json) {
        List<AdUnitCap> caps = new ArrayList<>();
        for (int i = 0; json != null && i < json.length(); i++) {
            JSONObject cap = json.optJSONObject(i);
            if (cap != null) {
                // A missing field gives 0, so a cap without max_impressions allows zero
                // impressions in its interval.
                caps.add(new AdUnitCap(cap.optInt("max_impressions"), cap.optLong("interval_seconds")));
            }
        }
        return caps;
    }

    private static Constants.AdType adTypeOf(String name) {
        try {
            // Locale.ENGLISH keeps upper-casing independent of the device language. Under some
            // locales, such as Turkish, "i" would otherwise not become "I".
            return Constants.AdType.valueOf(name.toUpperCase(Locale.ENGLISH));
        } catch (IllegalArgumentException e) {
            return Constants.AdType.UNKNOWN;
        }
    }

    private static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (json != null) {
            // Values are stored as opt returns them, so nested objects and arrays stay JSON types.
            // A null input gives an empty map.
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
        }
        return map;
    }
}
