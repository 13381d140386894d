/*
 * Decides whether a TLS server chain is accepted. checkServerTrusted first checks each
 * certificate's dates and the issuer links and signatures along the chain. It then requires a
 * pinned public key hash or a pinned chain in PinnedCertStore, and throws CertificateException
 * otherwise. The last chain seen and the proxy whitelist result are kept in fields that
 * getAcceptedIssuers, getCertAccepted and HasWhitelistedCert read, so these report the most recent
 * check.
 */
package com.prinevia.zips;

import android.util.Base64;

import com.prinevia.zdetection.apisecurity.PinnedCertStore;
import com.prinevia.zlog.ZLog;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class ZTrustManager implements X509TrustManager {

    public X509Certificate[] certAccepted;
    public boolean isWhitelistCertFound = false;
    public boolean isServerCertValid = false;

    public boolean HasWhitelistedCert() {
        return isWhitelistCertFound;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s)  {

    }

    @Override
    public void checkServerTrusted(final X509Certificate[] x509Certificates, String s) throws CertificateException {
        certAccepted = x509Certificates; // need this for getAcceptedIssuers() to work....
        // An empty chain throws ArrayIndexOutOfBoundsException here, before any verification.
        ZLog.i("checkServerTrusted: DN="+x509Certificates[0].getIssuerDN());

        verifyChain(x509Certificates);

        //check for pinned cert chain

        isServerCertValid = true;

        try {
            // One digest serves every certificate, because digest() resets it after each hash.
            MessageDigest digest =  MessageDigest.getInstance("SHA-256");
            int i = 0;
            boolean isPinnedPublicFound = false;
            boolean isPinnedCertFound = false;

            for(i=0; i < certAccepted.length; i++)
            {
                // Hashes the key's standard encoded form, SubjectPublicKeyInfo, and Base64-encodes
                // the digest without line breaks to compare it with stored pins.
                byte[] publicKey = certAccepted[i].getPublicKey().getEncoded();
                digest.update(publicKey, 0, publicKey.length);
                String pinnedHash = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);

                isPinnedPublicFound =
                        PinnedCertStore.getInstance().isPublicKeyHashValid(pinnedHash);
                isPinnedCertFound =
                        PinnedCertStore.getInstance().isCertValid(certAccepted);

                // This flag is overwritten on each pass, so it ends up describing the last
                // certificate examined, which is the pinned one when the loop breaks.
                isWhitelistCertFound =
                        PinnedCertStore.getInstance().isCertInProxyWhitelist(pinnedHash);

                ZLog.i("checkServerTrusted, pinned in public key="+
                        isPinnedPublicFound + ", pinned in cert=" + isPinnedCertFound +
                        ", whitelist=" +isWhitelistCertFound);

                // Stops at the first certificate whose key is pinned. isCertValid receives the
                // whole chain on every pass, so a chain-level match stops the loop at the first
                // certificate.
                if(isPinnedPublicFound || isPinnedCertFound)
                {
                    ZLog.i("checkServerTrusted: cert is pinned.");
                    break;
                }
            }

            if(!isPinnedPublicFound && !isPinnedCertFound)
            {
                ZLog.e("This is not one of pinned cert.");
                throw new CertificateException("No pinned cert found: invalid certificate exception.");
            }

		} catch (NoSuchAlgorithmException ns) {
			ZLog.e( "Cannot generate hash. ");
			throw new CertificateException("Cannot generate hash.", ns);
		} catch (KeyStoreException | KeyManagementException | IOException ks) {
			ZLog.e( "Cannot generate key store. ");
			throw new CertificateException("Cannot generate key store.", ks);
		}

    }

    /**
     * Each certificate must be inside its validity period, must name the next certificate's
     * subject as its issuer, and must carry a signature that the next certificate's key verifies.
     * The last certificate has no successor, so it is checked only for its dates.
     */
    private static void verifyChain(X509Certificate[] chain) throws CertificateException {
        for (int i = 0; i < chain.length; i++) {
            chain[i].checkValidity();
            if (i + 1 < chain.length) {
                if (!chain[i].getIssuerX500Principal().equals(chain[i + 1].getSubjectX500Principal())) {
                    throw new CertificateException("Certificate chain is not linked.");
                }
                try {
                    chain[i].verify(chain[i + 1].getPublicKey());
                } catch (GeneralSecurityException e) {
                    throw new CertificateException("Certificate chain signature check failed.", e);
                }
            }
        }
    }

    /**
     * Returns the chain from the last checkServerTrusted call, or null before any call.
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return certAccepted;
    }


    public X509Certificate[] getCertAccepted(){
        return certAccepted;
    }
}
