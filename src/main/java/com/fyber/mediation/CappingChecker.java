/*
 * Single-method contract deciding allowance from an int and an ImpressionsStore.
 */
package com.fyber.mediation;

public interface CappingChecker {
    boolean isAllowed(int i, ImpressionsStore cappingRules);
}
