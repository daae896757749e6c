// Stand-in for the myTarget SDK: only what the myTarget adapters call. A slot's ad loads on the
// main looper for a non-zero slot id; slot 0 has no ad. A shown ad plays displayed, clicked,
// rewarded, dismissed.
package com.my.target.common;

public final class MyTargetVersion {
    public static final String VERSION = "5.20.0";

    private MyTargetVersion() {
    }
}
