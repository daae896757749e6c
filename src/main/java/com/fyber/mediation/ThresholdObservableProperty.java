package com.fyber.mediation;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

/**
 * Property observer that accepts a value at most once, and only above the placement timeout.
 */
public final class ThresholdObservableProperty extends ObservableProperty {
    public final PlacementShow placementShow;

    public ThresholdObservableProperty(Long initialValue, PlacementShow placementShow) {
        super(initialValue);
        this.placementShow = placementShow;
    }

    // Accepts the change only when the new value exceeds the placement's threshold and the old value is still unset (-1).
    @Override
    public final boolean beforeChange(KProperty property, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        long longValue = ((Number) newValue).longValue();
        long longValue2 = ((Number) oldValue).longValue();
        // Example with showStartedAt 3000: -1 to 3500 is accepted; -1 to 2000 is rejected; once
        // set, later values are always rejected.
        return longValue > this.placementShow.showStartedAt && longValue2 == -1;
    }
}
