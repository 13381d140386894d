/*
 * Returns the subject distinguished names of the signing certificates of the package named at
 * args[0], appended one after another with no separator. Each signature's bytes are parsed as an
 * X.509 certificate. Any failure, such as an unknown package name, returns whatever was collected
 * so far, which may be "".
 */
package com.prinevia;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.json.JSONArray;

public class PackageSignatureReader implements JsonFunction {
    public final SystemAppChecker hostContext;

    public PackageSignatureReader(SystemAppChecker hostContext) {
        this.hostContext = hostContext;
    }

    @Override
    public Object a(JSONArray args) {
        String packageName = hostContext.optStringValue(args, 0);

        StringBuilder sb = new StringBuilder();
        try {
            // GET_SIGNATURES makes the package manager fill in the signatures array of the
            // returned PackageInfo.
            Signature[] signatures = hostContext.context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            for (Signature sig : signatures) {
                byte[] data = sig.toByteArray();
                InputStream is = new ByteArrayInputStream(data);
                CertificateFactory certificateFactory = null;
                try {
                    // A signature that does not parse as a certificate is skipped and the loop
                    // continues. For example, two valid certificates give their two DNs back to
                    // back.
                    certificateFactory = CertificateFactory.getInstance("X509");
                    X509Certificate signerCertificate = (X509Certificate) certificateFactory.generateCertificate(is);
                    sb.append(signerCertificate.getSubjectDN());
                } catch (CertificateException ignore) {
                }
            }
        } catch (Exception ignore) {
        }

        return sb.toString();
    }
}
