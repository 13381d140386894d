/*
 * Turns the first certificate in a PEM or Base64 string into a JSON object of its subject
 * attributes: subject "CN=host,O=Org" gives {"CN":"host","O":"Org"}. Any failure, including a null
 * or undecodable input, yields {"CN":"unknown"} instead of an exception.
 */
package com.prinevia;

import android.util.Base64;

import com.prinevia.zlog.ZLog;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertSubjectParser implements JsonFunction {

    public final ContextHelperC helper;

    public CertSubjectParser(ContextHelperC data) {
        super();
        helper = data;
    }

    @Override
    public Object a(JSONArray parameters) throws JSONException {
        JSONObject response;
        String value = this.helper.optStringValue(parameters, 0);
        try {
            ByteArrayInputStream certBytes;
            // Text with a PEM header is parsed as is; anything else is Base64-decoded with default
            // flags into raw bytes.
            if (value.contains("BEGIN CERTIFICATE")) {
                certBytes = new ByteArrayInputStream(value.getBytes());
            } else {
                byte[] valueBytes = Base64.decode(value, 0);
                certBytes = new ByteArrayInputStream(valueBytes);
            }
            Certificate[] certs;
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");
                certs = certificateFactory.generateCertificates(certBytes).toArray(new Certificate[0]);
            } catch (Exception e) {
                // reset rewinds the stream to its start, so the BC provider reads the same bytes
                // the default factory failed on.
                certBytes.reset();
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X509", "BC");
                certs = certificateFactory.generateCertificates(certBytes).toArray(new Certificate[0]);
            }
            // Only the first certificate is used; an empty result throws and falls through to the
            // unknown response.
            X509Certificate cert = (X509Certificate) certs[0];
            X500Principal principal = cert.getSubjectX500Principal();
            String subject = principal.getName();
            response = new JSONObject();
            // The split skips commas escaped with a backslash, so an escaped comma inside a value
            // does not start a new attribute.
            String[] subjectPairs = subject.split("(?<!\\\\),");
            for (String name : subjectPairs) {
                if (name.length() != 2) {
                    String[] pair = name.split("=");
                    response.put(pair[0], pair[1]);
                }
            }
        } catch (Exception e) {
            ZLog.i("Error in certificateToSubject");
            response = new JSONObject();
            response.put("CN", "unknown");
        }
        return response;
    }
}
