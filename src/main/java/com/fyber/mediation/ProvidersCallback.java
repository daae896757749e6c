package com.fyber.mediation;

import java.util.List;

/**
 * Called with the list of placements once they are loaded.
 */
public interface ProvidersCallback {

    void onProvidersLoaded(List<TestSuitePlacement> providers);
}
