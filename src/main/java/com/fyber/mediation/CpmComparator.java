/*
 * Sorts network results from highest to lowest cpm by comparing the second argument's cpm with the
 * first's; Kotlin's compareValues ranks a null cpm below any value, so it ends up last.
 */
package com.fyber.mediation;

import com.fyber.fairbid.mediation.NetworkResult;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders network results by descending cpm.
 */
public final class CpmComparator<T> implements Comparator<NetworkResult> {

    @Override
    public final int compare(NetworkResult first, NetworkResult second) {
        return ComparisonsKt.compareValues(
                second.getCpm(),
                first.getCpm()
        );
    }
}
