/*
 * Builds debug log lines of the form thread: descriptor (id) - text, where text comes from the
 * caller's formatter and id is the object's identity hash in hex. Both debug methods hand
 * Logger.debug a lambda, so the string, including the thread name, is built only when the lambda
 * runs.
 */
package com.fyber.mediation;

import com.fyber.fairbid.internal.Logger;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PrefixedLogger {
    public final String descriptor;
    public final Function1<String, String> formatter;
    public final String objectId;

    @SuppressWarnings("unchecked")
    public PrefixedLogger(String descriptor,
                           Object objectLogger,
                           Function1<? super String, String> formatter) {
        Intrinsics.checkNotNullParameter(descriptor, "loggerDescriptor");
        Intrinsics.checkNotNullParameter(objectLogger, "objectLogger");
        Intrinsics.checkNotNullParameter(formatter, "formatLog");
        this.descriptor = descriptor;
        // Unchecked cast; a function accepting any supertype of String can be called with a
        // String.
        this.formatter = (Function1<String, String>) formatter;
        // Identity hash in hex, e.g. 1b6d3586, tells apart instances sharing a descriptor. It is
        // not guaranteed unique.
        String stringId = Integer.toHexString(System.identityHashCode(objectLogger));
        this.objectId = stringId;
    }

    private String formatMessage(String message) {
        // E.g. "main: Loader (1b6d3586) - started" on thread main with an identity formatter.
        return Thread.currentThread().getName() + ": " + this.descriptor + " (" +
                this.objectId + ") - " + this.formatter.invoke(message);
    }

    public final void debug(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Logger.debug(() -> formatMessage(message));
    }

    private String formatMessage(String format, Object[] args) {
        // Locale.ENGLISH keeps numbers formatted the same on any device locale.
        String in2 = String.format(Locale.ENGLISH, format, Arrays.copyOf(args, args.length));
        return formatMessage(in2);
    }

    public final void debugFormatted(String format, Object... args) {
        Intrinsics.checkNotNullParameter(args, "args");
        // A format string that does not match args throws only when the lambda runs.
        Logger.debug(() -> formatMessage(format, args));
    }
}
