/*
 * Singleton log sink that forwards each message to one of three loggers, chosen at call time. It
 * uses LogBridge when the main SDK has started, otherwise OfferWallLogger when the offer wall has
 * started, and otherwise LogcatLogger.
 */
package com.fyber.mediation;

import com.fyber.Sdk;
import com.fyber.fairbid.ads.OfferWall;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class LoggerRouter implements LogSink {
    public static final LoggerRouter instance = new LoggerRouter();

    @Override
    public final void debug(@NotNull String str) {
        // The target is chosen again on every call, so messages change destination as soon as a
        // component starts, and the SDK takes precedence when both have started.
        Intrinsics.checkNotNullParameter(str, "message");
        (Sdk.isStarted() ? LogBridge.instance : OfferWall.isStarted$fairbid_sdk_release() ? OfferWallLogger.instance : LogcatLogger.INSTANCE).debug(str);
    }

    @Override
    public final void warn(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "message");
        (Sdk.isStarted() ? LogBridge.instance : OfferWall.isStarted$fairbid_sdk_release() ? OfferWallLogger.instance : LogcatLogger.INSTANCE).warn(str);
    }

    @Override
    public final void error(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "message");
        (Sdk.isStarted() ? LogBridge.instance : OfferWall.isStarted$fairbid_sdk_release() ? OfferWallLogger.instance : LogcatLogger.INSTANCE).error(str);
    }
}
