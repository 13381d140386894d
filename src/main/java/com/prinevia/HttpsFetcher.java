package com.prinevia;

import java.io.IOException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.json.JSONArray;

/**
 * The certificate chain (PEM strings) that the HTTPS server of the URL in args[0] presents. The
 * handshake is always refused once the chain is read, so no request is sent; an empty array when
 * no chain came.
 */
public class HttpsFetcher implements JsonHandler {

    public final ContextRelay relay;

    public HttpsFetcher(ContextRelay relay) {
        this.relay = relay;
    }

    @Override
    public Object invoke(JSONArray args, DeviceEventCancelListener listener) throws IOException {
        AtomicReference<Object> certificates = new AtomicReference<>();
        HttpsURLConnection conn = (HttpsURLConnection) new URL(relay.optStringValue(args, 0)).openConnection();
        try {
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, new TrustManager[]{new CertificateCollectingTrustManager(relay, certificates)}, null);
            conn.setSSLSocketFactory(tls.getSocketFactory());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        synchronized (listener) {
            listener.pendingRunnable = new HttpsDisconnectTask(conn);
        }
        try {
            conn.connect();
        } catch (IOException expected) {
            // the collecting trust manager refuses every chain
        } finally {
            conn.disconnect();
        }
        Object chain = certificates.get();
        return chain != null ? chain : new JSONArray();
    }
}
