/*
 * Turns X.509 certificate bytes into a ZIAPSignature holding the subject name and the raw public
 * key value: the RSA modulus, the DSA public value Y, or an uncompressed EC point. getPublicKey
 * parses the bytes with the default X.509 CertificateFactory and retries with the Bouncy Castle
 * provider if that fails. removeZeros strips leading zero bytes from the extracted values.
 */
package com.prinevia.zips;

import com.prinevia.zdetection.api.v1.enums.ZLogLevel;
import com.prinevia.zdetection.internal.ZDetectionInternal;
import com.prinevia.zlog.ZLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

public class ZIAPSignatureParser {
    public static String LOG_TAG;
    static {
        LOG_TAG = ZIAPSignatureParser.class.getSimpleName();
    }
    
    
    /**
     * Returns null when neither provider can parse the certificate or when key extraction throws,
     * since a null cert fails inside the try. For other key algorithms the signature is still
     * built, but its publicKey is null.
     */
    public static ZIAPSignature getPublicKey(byte[] bytes) 
    {
    	X509Certificate cert = null;
    	ZIAPSignature signature = null;
    	ZLog.d(LOG_TAG, "getPublicKey="+bytes.length);
    	
        // try the default provider first, then fall back to BC
        for (int i = 0; i <= 1; i++) {
        	cert = null;
        	CertificateFactory certFactory = null;
             try {
          		if (i > 0) {
                 	ZLog.d(LOG_TAG, "getPublicKey: using BC instance.");
                  	certFactory = CertificateFactory.getInstance("X.509", "BC");
     	        } else {
     	    		certFactory = CertificateFactory.getInstance("X.509");
     	        }
           		cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(bytes));
           	} catch (Exception e) {
         		ZLog.e(LOG_TAG, "getPublicKey: generating cert failed: "+e);
          	}
     		// After the first pass the loop stops if a certificate was parsed or if the default
     		// provider already is BC. So BC is tried only when it would be a different parser.
     		if (i >= 1 || cert != null || certFactory.getProvider().getName().equals("BC")) break;
        }

        try {
            PublicKey key = cert.getPublicKey();
            X509EncodedKeySpec spec = new X509EncodedKeySpec(key.getEncoded());
            KeyFactory kf = KeyFactory.getInstance(key.getAlgorithm());
            byte[] cert_bytes = null;
            if (key.getAlgorithm().compareTo("RSA") == 0) {
	            BigInteger modulus = ((RSAPublicKey)kf.generatePublic(spec)).getModulus();
	            // BigInteger.toByteArray adds a 0x00 sign byte when the top bit is set, giving for
	            // example 257 bytes for a 2048-bit modulus. removeZeros below trims it back to
	            // 256.
	            cert_bytes = modulus.toByteArray();
            } else if (key.getAlgorithm().compareTo("DSA") == 0) {
            	cert_bytes = ((DSAPublicKey)kf.generatePublic(spec)).getY().toByteArray();
            } else if (key.getAlgorithm().compareTo("EC") == 0) {
        		ECPublicKey ecKey = (ECPublicKey)kf.generatePublic(spec);
                // Each coordinate loses all its leading zero bytes, so its length depends on its
                // value rather than being fixed by the curve size.
                byte[] x = removeZeros(ecKey.getW().getAffineX().toByteArray());
                byte[] y = removeZeros(ecKey.getW().getAffineY().toByteArray());

                // uncompressed point: 0x04 || X || Y
                ByteArrayOutputStream ar = new ByteArrayOutputStream();
                ar.write(0x04);
                ar.write(x);
                ar.write(y);
                cert_bytes = ar.toByteArray();
            }

            signature = new ZIAPSignature();
            signature.publicKey = removeZeros(cert_bytes);
           	signature.subjectName = cert.getSubjectDN().toString();
        }
        catch (Exception ex)
        {
            ZDetectionInternal.logEvent(ZLogLevel.DEBUG, "getPublicKey: exception occurred");
        }

        return signature;
    }


    /**
     * Returns the same array when it starts with a non-zero byte, null for null input, and an
     * empty array when every byte is zero.
     */
    public static byte[] removeZeros(byte[] arr) {
    	byte[] res = arr;
    	
    	if (null == arr)
    		return res;
    	
    	int i;
        for (i = 0; i < arr.length; i++) {
        	if (arr[i] != 0)
            	break;
        }

        if (i > 0) {
        	res = Arrays.copyOfRange(arr, i, arr.length);
        }
        
        return res;

    }
}
