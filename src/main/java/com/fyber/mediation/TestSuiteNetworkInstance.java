/*
 * A value type for one network instance in a test suite: id, network name, icon resource, price,
 * manual and automatic eCPM, load state and instance type. equals compares all eight fields and
 * hashCode folds the same ones, so equal instances share a hash. copy builds a variant with a new
 * price and load state, with a mask choosing which fields to keep.
 */
package com.fyber.mediation;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class TestSuiteNetworkInstance {
    public final String id;

    public final String networkName;

    public final int networkIcon;

    public final double price;

    public final double manualECpm;

    public final double autoECpm;

    public final AdLoadState requestStatus;

    public final AdNetworkType instanceType;

    public TestSuiteNetworkInstance(String id, String networkName, int networkIcon, double price, double manualECpm, double autoECpm, AdLoadState requestStatus, AdNetworkType instanceType) {
        this.id = id;
        this.networkName = networkName;
        this.networkIcon = networkIcon;
        this.price = price;
        this.manualECpm = manualECpm;
        this.autoECpm = autoECpm;
        this.requestStatus = requestStatus;
        this.instanceType = instanceType;
    }

    // Copies the instance; a set bit in mask keeps the instance's own value for that field.
    public static TestSuiteNetworkInstance copy(TestSuiteNetworkInstance instance, double price, AdLoadState requestStatus, int mask) {
        // For example, mask 0xBF (every bit but 0x40) keeps all fields and swaps only
        // requestStatus, and 0xF7 swaps only price; a clear bit for any other field sets it to
        // null or 0, not to a new value.
        String id = (mask & 1) != 0 ? instance.id : null;
        String networkName = (mask & 2) != 0 ? instance.networkName : null;
        int networkIcon = (mask & 4) != 0 ? instance.networkIcon : 0;
        double newPrice = (mask & 8) != 0 ? instance.price : price;
        double manualECpm = (mask & 0x10) != 0 ? instance.manualECpm : 0.0;
        double autoECpm = (mask & 0x20) != 0 ? instance.autoECpm : 0.0;
        AdLoadState newRequestStatus = (mask & 0x40) != 0 ? instance.requestStatus : requestStatus;
        AdNetworkType instanceType = (mask & 0x80) != 0 ? instance.instanceType : null;
        return new TestSuiteNetworkInstance(id, networkName, networkIcon, newPrice, manualECpm, autoECpm, newRequestStatus, instanceType);
    }

    /**
     * Exactly 0.0 counts as no manual eCPM; -0.0 also equals 0.0 under this comparison, so it too
     * counts as none.
     */
    public final boolean hasManualECpm() {
        return this.manualECpm != 0.0d;
    }

    @Override
    public final int hashCode() {
        // A null id, requestStatus or instanceType, which copy can produce, hashes as 0.
        return Objects.hashCode(this.instanceType) + ((Objects.hashCode(this.requestStatus) + ((Double.hashCode(this.autoECpm) + ((Double.hashCode(this.manualECpm) + ((Double.hashCode(this.price) + (((HashUtils.combineHash(this.networkName, Objects.hashCode(this.id) * 31, 31) + this.networkIcon) * 31)) * 31)) * 31)) * 31)) * 31));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TestSuiteNetworkInstance)) {
            return false;
        }
        TestSuiteNetworkInstance testSuiteNetworkInstance = (TestSuiteNetworkInstance) other;
        // Doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
        // as in Double.hashCode; the enum fields compare by identity.
        if (!Intrinsics.areEqual(this.id, testSuiteNetworkInstance.id) || !Intrinsics.areEqual(this.networkName, testSuiteNetworkInstance.networkName) || this.networkIcon != testSuiteNetworkInstance.networkIcon || Double.compare(this.price, testSuiteNetworkInstance.price) != 0 || Double.compare(this.manualECpm, testSuiteNetworkInstance.manualECpm) != 0 || Double.compare(this.autoECpm, testSuiteNetworkInstance.autoECpm) != 0 || this.requestStatus != testSuiteNetworkInstance.requestStatus || this.instanceType != testSuiteNetworkInstance.instanceType) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        // Lists the fields in constructor order.
        return "TestSuiteNetworkInstance(id=" + this.id + ", networkName=" + this.networkName + ", networkIcon=" + this.networkIcon + ", price=" + this.price + ", manualECpm=" + this.manualECpm + ", autoECpm=" + this.autoECpm + ", requestStatus=" + this.requestStatus + ", instanceType=" + this.instanceType + ")";
    }
}
