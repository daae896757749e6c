/*
 * Fetches the body of a remote resource through HttpConnection when run as a Callable. It returns
 * the response body string, or logs the problem and returns null when an IOException occurs, while
 * other exceptions propagate to the caller.
 */
package com.fyber.mediation;

import com.fyber.utils.FyberLogger;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class RemoteFileReader implements Callable {

  public final String path;

  public RemoteFileReader(String path) {
    this.path = path;
  }

  @Override
  public final Object call() throws Exception {
    String result = null;
    try {
      HttpConnection connection = new HttpConnection(path);
      connection.execute();
      // An unexecuted connection is turned into an IOException so it takes the same
      // log-and-return-null path as I/O failures.
      if (!connection.executed) {
        throw new IOException("The connection has not been opened yet.");
      }
      result = connection.responseBody;
    } catch (IOException e) {
      FyberLogger.d("RemoteFileOperation", e.getMessage(), e);
    }
    return result;
  }
}
