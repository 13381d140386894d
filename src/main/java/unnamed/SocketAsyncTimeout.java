/*
 * Connects okio's AsyncTimeout to a socket: when the watchdog fires, timedOut closes the socket,
 * which makes blocked reads or writes on it fail. newTimeoutException turns the resulting failure
 * into a SocketTimeoutException for the caller.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

import okio.AsyncTimeout;

/** Adapts {@link Socket#close} to {@link AsyncTimeout}. */
public final class SocketAsyncTimeout extends AsyncTimeout {
  public final Socket socket;

  public SocketAsyncTimeout(Socket socket) {
    this.socket = socket;
  }

  @Override public IOException newTimeoutException(IOException cause) {
    // The cause is chained only when present, so a timeout with no underlying failure still
    // reports "timeout".
    InterruptedIOException ioe = new SocketTimeoutException("timeout");
    if (cause != null) {
      ioe.initCause(cause);
    }
    return ioe;
  }

  @Override public void timedOut() {
    // Close failures are logged, not thrown, because timedOut runs on the watchdog rather than in
    // the caller's I/O.
    try {
      socket.close();
    } catch (Exception e) {
      Internal2.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
    } catch (AssertionError e) {
      // An AssertionError is only logged when Internal2.isLoggableFailure accepts it; any other
      // one is rethrown.
      if (Internal2.isLoggableFailure(e)) {
        Internal2.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
      } else {
        throw e;
      }
    }
  }
}
