/*
 * Orders TestSuitePlacement objects by name, lowercased under Locale.US so case is ignored; any
 * other element type throws ClassCastException.
 */
package com.fyber.mediation;

import java.util.Comparator;
import java.util.Locale;

import kotlin.comparisons.ComparisonsKt;

public final class CaseInsensitiveComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(
                ((TestSuitePlacement) first).name.toLowerCase(Locale.US),
                ((TestSuitePlacement) second).name.toLowerCase(Locale.US)
        );
    }
}
