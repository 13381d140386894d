/*
 * Extracts the public key from a certificate given as PEM text or as Base64 of its encoded bytes,
 * and returns it Base64-encoded without line breaks. Argument 0 is the certificate; argument 1
 * chooses between the full encoded key and a raw key value, which is the RSA modulus, the DSA y
 * value or an EC point, passed through ContextHelperC.stripLeadingZeros before encoding.
 */
package com.prinevia;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;

import org.json.JSONArray;

public class CertPublicKeyFunction implements JsonFunction {
    public final ContextHelperC argReader;


    public CertPublicKeyFunction(final ContextHelperC argReader) {
        this.argReader = argReader;
    }

    @Override
    public Object a(final JSONArray args) throws IOException, NoSuchProviderException, CertificateException {
        final String cert = argReader.optStringValue(args, 0);
        final boolean base64 = args.optBoolean(1);
        final ByteArrayInputStream pem;
        // Text containing the PEM header is parsed as is; anything else is Base64-decoded with
        // flag 0, Base64.DEFAULT.
        if (cert.contains("BEGIN CERTIFICATE")) {
            pem = new ByteArrayInputStream(cert.getBytes());
        } else {
            pem = new ByteArrayInputStream(Base64.decode(cert, 0));
        }
        PublicKey publicKey;
        try {
            final CertificateFactory cf = CertificateFactory.getInstance("X509");
            // Only the first certificate in the stream is used.
            publicKey = cf.generateCertificates(pem).toArray(new Certificate[0])[0].getPublicKey();
        } catch (Exception e) {
            // Rewinds the stream to its start, since the failed attempt may have consumed it, then
            // retries with the BC provider.
            pem.reset();
            CertificateFactory cf = CertificateFactory.getInstance("X509", "BC");
            publicKey = cf.generateCertificates(pem).toArray(new Certificate[0])[0].getPublicKey();
        }
        final String key;
        if (base64) {
            // Base64 of getEncoded(), the key's standard encoded form.
            key = Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP);
        } else {
            final byte[] keyBytes;
            if (publicKey.getAlgorithm().equalsIgnoreCase("RSA")) {
                final BigInteger big = ((RSAPublicKey) publicKey).getModulus();
                // BigInteger.toByteArray is two's complement, so a modulus whose top bit is set
                // gains a leading zero byte, e.g. 0x80 becomes 00 80.
                keyBytes = big.toByteArray();
            } else if (publicKey.getAlgorithm().equalsIgnoreCase("DSA")) {
                final DSAPublicKey dsa = (DSAPublicKey) publicKey;
                BigInteger y = dsa.getY();
                keyBytes = y.toByteArray();
            } else if (publicKey.getAlgorithm().equalsIgnoreCase("EC")) {
                final ECPublicKey ec = (ECPublicKey) publicKey;
                final byte[] x = ContextHelperC.stripLeadingZeros(ec.getW().getAffineX().toByteArray());
                final byte[] y = ContextHelperC.stripLeadingZeros(ec.getW().getAffineY().toByteArray());
                final ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // 0x04 marks an uncompressed elliptic-curve point, followed by the x and then the
                // y coordinate.
                bos.write(0x04);
                bos.write(x);
                bos.write(y);
                keyBytes = bos.toByteArray();
            } else {
                // Other key types fall back to their encoded form
                keyBytes = publicKey.getEncoded();
            }
            key = Base64.encodeToString(ContextHelperC.stripLeadingZeros(keyBytes), Base64.NO_WRAP);
        }
        return key;
    }
}
