package com.fyber.mediation;

import com.fyber.fairbid.mediation.display.NetworkModel;

/**
 * The index of a network model's instanceType among the Test Suite's instance categories:
 * 0 traditional, 1 programmatic, 2 marketplace (the exchange), 3 non-traditional.
 */
public final class InstanceTypes {

    private InstanceTypes() {
    }

    public static int ordinal(int instanceType) {
        switch (instanceType) {
            case NetworkModel.INSTANCE_TYPE_PROGRAMMATIC:
                return 1;
            case NetworkModel.INSTANCE_TYPE_EXCHANGE:
                return 2;
            case NetworkModel.INSTANCE_TYPE_NON_TRADITIONAL:
                return 3;
            // Any other value, traditional or not a known type, gives 0.
            default:
                return 0;
        }
    }
}
