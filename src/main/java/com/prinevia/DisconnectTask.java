/*
 * Runnable whose run() only disconnects the HttpURLConnection it was constructed with.
 */
package com.prinevia;

import java.net.HttpURLConnection;

public class DisconnectTask implements Runnable {
    public final HttpURLConnection connection;

    public DisconnectTask (HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run () {
        connection.disconnect();
    }

}
