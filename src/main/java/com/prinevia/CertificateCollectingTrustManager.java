/*
 * Trust manager that captures the server's certificate chain as PEM text and then fails the
 * handshake on every call. checkServerTrusted writes a JSONArray of PEM strings into the shared
 * AtomicReference before throwing, so the creator reads that reference after the connection
 * attempt fails.
 */
package com.prinevia;

import android.util.Base64;

import com.prinevia.zlog.ZLog;

import java.security.cert.X509Certificate;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;

public class CertificateCollectingTrustManager implements X509TrustManager {

    public final ContextRelay owner;
    /**
     * Shared with the creator; it holds the last captured JSONArray and is left unchanged if
     * encoding any certificate fails.
     */
    public final AtomicReference certificatesRef;

    public CertificateCollectingTrustManager(ContextRelay owner, AtomicReference certificatesRef) {
        this.owner = owner;
        this.certificatesRef = certificatesRef;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
        ZLog.i(owner.tag, "checkClientTrusted called");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) {
        try {
            ZLog.i(owner.tag, "checkServerTrusted called");
            final JSONArray pemCerts = new JSONArray();
            for (X509Certificate x509Certificate : x509Certificates) {
                final StringBuilder sb = new StringBuilder();
                sb.append("-----BEGIN CERTIFICATE-----\n");
                // Base64.DEFAULT wraps lines at 76 characters and ends with a newline, matching
                // the layout of a PEM body.
                sb.append(Base64.encodeToString(x509Certificate.getEncoded(), Base64.DEFAULT));
                sb.append("\n-----END CERTIFICATE-----\n");
                pemCerts.put(sb.toString());
            }
            certificatesRef.set(pemCerts);
        } catch (Exception ignored) {
            //the use case for this code is to get certificates without connecting,
            //so we don't care about certificates or exceptions
        }
        // Thrown on every call, whether or not the capture succeeded, so this manager never trusts
        // a server.
        throw new RuntimeException();
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        ZLog.i(owner.tag, "getAcceptedIssuers called");
        // An empty array advertises no accepted client-certificate issuers.
        return new X509Certificate[0];
    }

};
