/*
 * Pause signal labelled Background that passes 5000 to ActivityPauseSignal.
 */
package com.fyber.mediation;

public final class BackgroundSignal extends ActivityPauseSignal {
    public BackgroundSignal() {
        super(5000, "Background");
    }
}
