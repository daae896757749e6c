// Stand-in for the ironSource SDK (demand-only API): only what the mediation SDK's ironSource
// adapter calls. Loads answer on the main looper: a fill for a non-empty instance id, error 509
// (no fill) for an empty one; a shown ad plays opened, clicked, (rewarded,) closed.
package com.ironsource.mediationsdk.utils;

public final class IronSourceUtils {
    public static final String SDK_VERSION = "8.1.0";

    private IronSourceUtils() {
    }
}
