package com.fyber.mediation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function object bound to a AnalyticsReporter that forwards an int code and a String message
 * to its SDK start reporter.
 */
public final class ReportSdkStartedFailFunction extends FunctionReferenceImpl implements Function2 {
    public ReportSdkStartedFailFunction(AnalyticsReporter mediationEventReporter) {
        super(2, mediationEventReporter, AnalyticsReporter.class, "reportStartFailure", "reportStartFailure(ILjava/lang/String;)V", 0);
    }

    @Override
    public final Object invoke(Object num, Object str) {
        ((AnalyticsReporter) this.receiver).sdkStartReporter.reportStartFailure(((Number) num).intValue(), (String) str);
        // Returns Unit because the bound target is void.
        return Unit.INSTANCE;
    }
}
