/*
 * Each state lists the states it may move to. failed and shown have no outgoing transitions.
 */
package com.fyber.mediation;

import java.util.Arrays;
import java.util.List;

public enum CachedAdState {
    failed,
    shown,
    dirty(shown),
    ready(dirty, shown),
    fetching(failed, ready),
    /**
     * Constants may only name states declared above them, which fixes this order.
     */
    init(fetching);

    public final List<CachedAdState> allowedTransitions;

    CachedAdState(CachedAdState... cachedAdStateArr) {
        this.allowedTransitions = Arrays.asList(cachedAdStateArr);
    }
}
