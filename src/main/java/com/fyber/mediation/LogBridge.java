/*
 * Adapts LogSink to the SDK Logger through one shared instance. Each error, warn and debug message
 * goes to the Logger method of the same level.
 */
package com.fyber.mediation;

public final class LogBridge implements LogSink {
  public static final LogBridge instance = new LogBridge();

  @Override
  public final void error(String message) {
    com.fyber.fairbid.internal.Logger.error(message);
  }

  @Override
  public final void warn(String message) {
    com.fyber.fairbid.internal.Logger.warn(message);
  }

  @Override
  public final void debug(String message) {
    com.fyber.fairbid.internal.Logger.debug(message);
  }
}
