/*
 * Runnable that disconnects the given HttpURLConnection on whichever thread runs it.
 */
package com.prinevia;

import java.net.HttpURLConnection;

public class HttpDisconnectTask implements Runnable {

    public final HttpURLConnection connection;

    public HttpDisconnectTask(HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.disconnect();
    }
}
