/*
 * Runnable that disconnects the given HttpsURLConnection on whichever thread runs it.
 */
package com.prinevia;

import javax.net.ssl.HttpsURLConnection;

public class HttpsDisconnectTask implements Runnable {

    public final HttpsURLConnection connection;

    public HttpsDisconnectTask(HttpsURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.disconnect();
    }
}
