package com.fyber.fairbid.mediation.display;

import com.fyber.fairbid.internal.Constants;
import com.fyber.mediation.AdUnitCap;
import com.fyber.mediation.ImpressionsStore;
import com.fyber.mediation.NetworkModelOrigin;
import com.fyber.mediation.ValueProvider;

import java.util.List;
import java.util.Map;

/**
 * One network instance of an ad unit: the network, its instance id, its kind and prices, its caps
 * and its settings (instanceData, falling back to the ad unit's settings).
 */
public class NetworkModel {
    /** instanceType of a programmatic (bidding) instance. */
    public static final int INSTANCE_TYPE_PROGRAMMATIC = 2;
    /** instanceType of an instance the exchange fills. */
    public static final int INSTANCE_TYPE_EXCHANGE = 3;
    /** instanceType of a non-traditional instance, fetched outside the waterfall. */
    public static final int INSTANCE_TYPE_NON_TRADITIONAL = 4;
    /**
     * Used when the instance's settings have no "timeout".
     */
    public static final int DEFAULT_TIMEOUT_SECONDS = 10;

    public final String name;
    /** The instance's id in the waterfall; -1 when it has none. */
    public final Integer waterfallInstanceId;
    public final Constants.AdType adType;
    public final int instanceType;
    public final int adUnitId;
    public final String instanceId;
    public final List<AdUnitCap> caps;
    public final ValueProvider instanceData;
    public final double ecpm;
    public final double pricingValue;
    public final double floorPrice;
    public final double estimatedCpm;
    public final NetworkModelOrigin origin;
    public final int rank;
    /** Id of the network row that impressions and network caps are stored under. */
    public int networkId;
    /** How the instance is paid, as the config gives it. */
    public int payoutType;
    public int variantId;
    /** False for an instance the config turns off. */
    public boolean active = true;

    public NetworkModel(String name, int waterfallInstanceId, Constants.AdType adType, int instanceType, int adUnitId,
                        String instanceId, List<AdUnitCap> caps, Map<String, ?> data, double ecpm, double pricingValue,
                        double floorPrice, double estimatedCpm, NetworkModelOrigin origin, int rank) {
        this.name = name;
        this.waterfallInstanceId = waterfallInstanceId;
        this.adType = adType;
        this.instanceType = instanceType;
        this.adUnitId = adUnitId;
        this.instanceId = instanceId;
        this.caps = caps;
        // Each model gets its own provider, filled from the entries of data. The map itself isn't
        // kept, but the values are shared. data must not be null.
        this.instanceData = new ValueProvider() {
        };
        for (Map.Entry<String, ?> entry : data.entrySet()) {
            this.instanceData.put$fairbid_sdk_release(entry.getKey(), entry.getValue());
        }
        this.ecpm = ecpm;
        this.pricingValue = pricingValue;
        this.floorPrice = floorPrice;
        this.estimatedCpm = estimatedCpm;
        this.origin = origin;
        this.rank = rank;
    }

    public String getName() {
        return name;
    }

    public String getInstanceId() {
        return instanceId;
    }

    /** The fetch timeout of the instance: its "timeout" setting, else 10 s. */
    public int getTimeoutSeconds() {
        // The setting must be a Number; 12.5 truncates to 12.
        return ((Number) instanceData.get$fairbid_sdk_release("timeout", DEFAULT_TIMEOUT_SECONDS)).intValue();
    }

    public boolean isProgrammatic() {
        return instanceType == INSTANCE_TYPE_PROGRAMMATIC;
    }

    public boolean isActive() {
        return active;
    }

    /** Whether one of the instance's caps is reached by the impressions stored for its network. */
    public boolean isCapped(ImpressionsStore cappingRules) {
        // With no caps the instance is never capped. The check is made against networkId, not the
        // instance, so instances sharing a network id share the count.
        for (AdUnitCap cap : caps) {
            if (cap.isCapped("network_id", networkId, cappingRules)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "NetworkModel{name='" + name + "', instanceId='" + instanceId + "', adType=" + adType + ", instanceType=" + instanceType + "}";
    }
}
