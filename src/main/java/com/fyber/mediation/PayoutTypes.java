package com.fyber.mediation;

/**
 * The payout types of network instances whose instance id the impression data may name, in
 * order: 1 (a predicted price, from the instance's configured CPM) and 2 (a programmatic bid).
 */
public final class PayoutTypes {
    private static final int[] TYPES = {1, 2};

    private PayoutTypes() {
    }

    /** The position of the payout type among the known ones, or -1. */
    public static int indexOf(int payoutType) {
        // A linear scan: indexOf(2) is 1, and indexOf(3) is -1.
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i] == payoutType) {
                return i;
            }
        }
        return -1;
    }
}
