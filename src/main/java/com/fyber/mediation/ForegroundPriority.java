package com.fyber.mediation;

public final class ForegroundPriority extends ValueProvider {
    public static final ForegroundPriority INSTANCE = new ForegroundPriority();
}
