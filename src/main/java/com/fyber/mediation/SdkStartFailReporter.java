package com.fyber.mediation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Callable wrapper of (int, String) that forwards to SdkStartReporter.reportStartFailure.
 */
public final class SdkStartFailReporter extends FunctionReferenceImpl implements Function2 {
    public SdkStartFailReporter(SdkStartReporter sdkStartReporter) {
        // Arity 2, with the reporter bound as receiver, so each invoke targets this one
        // SdkStartReporter.
        super(2, sdkStartReporter, SdkStartReporter.class, "reportStartFailure", "reportStartFailure(ILjava/lang/String;)V", 0);
    }

    @Override
    public final Object invoke(Object num, Object str) {
        // The first argument must be a Number and the second a String; other types make the casts
        // throw ClassCastException.
        int statusCode = ((Number) num).intValue();
        String message = (String) str;
        ((SdkStartReporter) this.receiver).reportStartFailure(statusCode, message);
        // Returns Unit because the target method returns void.
        return Unit.INSTANCE;
    }
}
