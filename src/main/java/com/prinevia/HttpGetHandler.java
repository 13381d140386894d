package com.prinevia;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;

/**
 * GETs the URL in args[0] and returns the body as text. A cancel of the rule disconnects the
 * request; an error status throws.
 */
public class HttpGetHandler implements JsonHandler {

    public final ContextRelay relay;

    public HttpGetHandler(ContextRelay relay) {
        this.relay = relay;
    }

    @Override
    public Object invoke(JSONArray args, DeviceEventCancelListener listener) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(relay.optStringValue(args, 0)).openConnection();
        synchronized (listener) {
            listener.pendingRunnable = new HttpDisconnectTask(conn);
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                body.write(buffer, 0, read);
            }
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
