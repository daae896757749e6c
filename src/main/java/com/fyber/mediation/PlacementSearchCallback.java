/*
 * Callback that receives the list of test-suite placements remaining after filtering.
 */
package com.fyber.mediation;

import java.util.List;

public interface PlacementSearchCallback {

    void onPlacementsFiltered(List<TestSuitePlacement> placements);
}
