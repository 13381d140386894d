package com.prinevia.zdetection.apisecurity;

import com.prinevia.zips.ZTrustManager;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The certificates the SDK's own connections are pinned to: Base64 SHA-256 hashes of pinned
 * public keys, pinned certificates, and the hashes of proxy certificates that are let through.
 * The pins come with the SDK's configuration; until some are held, no pinned connection is
 * trusted.
 */
public class PinnedCertStore {

    public static PinnedCertStore instance;

    public final Set<String> publicKeyHashes = new CopyOnWriteArraySet<>();
    public final List<X509Certificate> certificates = new CopyOnWriteArrayList<>();
    public final Set<String> proxyWhitelist = new CopyOnWriteArraySet<>();
    public SSLContext context;

    public static synchronized PinnedCertStore getInstance() {
        if (instance == null) {
            instance = new PinnedCertStore();
        }
        return instance;
    }

    /**
     * A TLS context whose server checks are those of ZTrustManager; null if the platform has no
     * TLS.
     */
    public synchronized SSLContext getContext() {
        if (context == null) {
            try {
                SSLContext tls = SSLContext.getInstance("TLS");
                tls.init(null, new TrustManager[]{new ZTrustManager()}, null);
                context = tls;
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                return null;
            }
        }
        return context;
    }

    public boolean isPublicKeyHashValid(String publicKeyHash) {
        return publicKeyHashes.contains(publicKeyHash);
    }

    public boolean isCertInProxyWhitelist(String publicKeyHash) {
        return proxyWhitelist.contains(publicKeyHash);
    }

    /**
     * Whether the chain leads to one of the pinned certificates.
     */
    public boolean isCertValid(X509Certificate[] chain) throws KeyStoreException, KeyManagementException, IOException, NoSuchAlgorithmException {
        if (certificates.isEmpty() || chain == null || chain.length == 0) {
            return false;
        }
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try {
            keyStore.load(null, null);
        } catch (CertificateException e) {
            throw new KeyStoreException(e);
        }
        for (int i = 0; i < certificates.size(); i++) {
            keyStore.setCertificateEntry("pinned" + i, certificates.get(i));
        }
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                try {
                    ((X509TrustManager) trustManager).checkServerTrusted(chain, chain[0].getPublicKey().getAlgorithm());
                    return true;
                } catch (CertificateException e) {
                    return false;
                }
            }
        }
        return false;
    }
}
