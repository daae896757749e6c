package com.fyber.mediation;

import java.util.List;

/**
 * An ad unit of a Test Suite placement with its network instances: the waterfall's, the bidding
 * ones (the exchange's last) and the non-traditional ones.
 */
public final class AdUnit {
    public final int id;
    public final String name;
    public final List<TestSuiteNetworkInstance> waterfallInstances;
    public final List<TestSuiteNetworkInstance> programmaticInstances;
    public final List<TestSuiteNetworkInstance> nonTraditionalInstances;
    /** The keys that the placements search matches besides the placement's own: name and id. */
    public final String primaryKey;
    public final String secondaryKey;

    public AdUnit(int id, String name, List<TestSuiteNetworkInstance> waterfallInstances,
                  List<TestSuiteNetworkInstance> programmaticInstances,
                  List<TestSuiteNetworkInstance> nonTraditionalInstances) {
        this.id = id;
        this.name = name;
        this.waterfallInstances = waterfallInstances;
        this.programmaticInstances = programmaticInstances;
        this.nonTraditionalInstances = nonTraditionalInstances;
        // Both keys are fixed at construction and do not follow later changes. The id key is the
        // decimal text, so id 42 gives "42".
        this.primaryKey = name;
        this.secondaryKey = String.valueOf(id);
    }
}
