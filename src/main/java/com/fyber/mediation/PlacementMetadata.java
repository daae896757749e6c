/*
 * Value holder for one network placement, with all fields final; every reference argument is
 * null-checked when it is built. equals and hashCode compare networkName, instanceId, type,
 * placement, adUnit and id but leave out data. Two instances that differ only in their data map
 * are therefore equal and hash alike, though toString shows the difference.
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.sdk.placements.Placement;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Metadata object to store information about a network placement
 */
public final class PlacementMetadata {

    public final String networkName;
    public final String instanceId;
    public final Constants.AdType type;
    public final Placement placement;
    public final MediationSettings adUnit;
    public final int id;
    /**
     * Stored as the exact map passed in, with no copy made. The unchecked cast only widens the
     * value type to Object.
     */
    public final Map<String, Object> data;

    public PlacementMetadata(String networkName, String instanceId, Constants.AdType type, Placement placement, MediationSettings adUnit, int id, Map<String, ?> data) {
        Intrinsics.checkNotNullParameter(networkName, "networkName");
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(data, "data");
        this.networkName = networkName;
        this.instanceId = instanceId;
        this.type = type;
        this.placement = placement;
        this.adUnit = adUnit;
        this.id = id;
        this.data = (Map<String, Object>) data;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Compares exact runtime classes, so null or any object of another type returns false
        // before any field is read.
        if (other == null || !Intrinsics.areEqual(PlacementMetadata.class, other.getClass())) {
            return false;
        }
        PlacementMetadata placementMetadata = (PlacementMetadata) other;
        if (!Intrinsics.areEqual(this.networkName, placementMetadata.networkName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.instanceId, placementMetadata.instanceId)) {
            return false;
        }
        if (this.type != placementMetadata.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.placement, placementMetadata.placement)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.adUnit, placementMetadata.adUnit)) {
            return false;
        }
        // The int id is compared last, by value. The data field is never compared.
        return this.id == placementMetadata.id;
    }

    @Override
    public final int hashCode() {
        // instanceId enters twice: once as this seed and again at the third step below. Int
        // arithmetic wraps silently on overflow, which is harmless for a hash.
        int hashCode = this.instanceId.hashCode() * 31;
        int hashCode2 = HashUtils.combineHash(this.networkName, hashCode, 31);
        int hashCode3 = HashUtils.combineHash(this.instanceId, hashCode2, 31);
        int hashCode4 = (this.type.hashCode() + hashCode3) * 31;
        int hashCode5 = (this.placement.hashCode() + hashCode4) * 31;
        int hashCode6 = (this.adUnit.hashCode() + hashCode5) * 31;
        // data is left out of the hash so that objects equal under equals always share a hash
        // code.
        return this.id + hashCode6;
    }

    @Override
    public final String toString() {
        // Includes data, unlike equals and hashCode, so two equal instances can still print
        // differently.
        return "TPNPlacementMetadata{networkName=" + this.networkName + ", instanceId='" + this.instanceId + "', type=" + this.type + ", placement=" + this.placement + ", adUnit=" + this.adUnit + ", id=" + this.id + ", data=" + this.data + "}";
    }
}
