/*
 * Runnable that disconnects the wrapped HttpURLConnection when run, so the disconnect can be
 * handed to any thread or executor.
 */
package com.prinevia;

import java.net.HttpURLConnection;

public class ConnectionCloser implements Runnable {
    public final HttpURLConnection connection;

    public ConnectionCloser (HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run () {
        connection.disconnect();
    }

}
