package com.fyber.mediation;

/**
 * Fixed at 5000 with the label "Background".
 */
public final class BackgroundThreadConfig extends ActivityPauseSignal {
    public BackgroundThreadConfig() {
        super(5000, "Background");
    }
}
