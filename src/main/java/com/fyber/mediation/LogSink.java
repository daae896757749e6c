package com.fyber.mediation;

/**
 * Logs a message at the error, warning or debug level.
 */
public interface LogSink {

  /**
   * Each method takes one complete message; the method chosen sets the level.
   */
  void error(String message);

  void warn(String message);

  void debug(String message);
}
