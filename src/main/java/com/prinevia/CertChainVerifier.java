/*
 * Checks a certificate chain passed as JSON against a trust store with PKIX, then optionally
 * checks that its first certificate names a given host. Parameters are read in order: a host name
 * that may be null, an array of certificate strings, and an optional array of trusted root
 * certificates. The result is a Boolean. It is false when path validation fails or no name
 * matches, and true otherwise. A null host skips name matching.
 */
package com.prinevia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.StringUtils;

public class CertChainVerifier implements JsonFunction {

    public final ContextHelperC helper;

    public CertChainVerifier(ContextHelperC data) {
        super();
        helper = data;
    }

    @Override
    public Object a(JSONArray parameters) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, CertificateException, JSONException {
        BaseProxyFunction b = this.helper;
        String hostname = b.optStringValue(parameters, 0);
        JSONArray certChain = parameters.optJSONArray(1);
        JSONArray trustedCerts = parameters.optJSONArray(2);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Certificates are joined with no separator, so each string must be a complete encoded
        // certificate, such as a PEM block, that the factory can read back in sequence.
        for (int i = 0; i < certChain.length(); ++i) {
            stream.write(certChain.getString(i).getBytes());
        }
        ByteArrayInputStream inputStream = new ByteArrayInputStream(stream.toByteArray());
        CertificateFactory factory = CertificateFactory.getInstance("X509");
        // The path keeps the input order, so element 0 is treated as the leaf in the name check
        // below.
        CertPath certPath = factory.generateCertPath(new ArrayList(factory.generateCertificates(inputStream)));
        PKIXParameters params;
        KeyStore store;
        // Without caller-supplied roots, the Android system CA store supplies the trust anchors;
        // otherwise an empty keystore holds only the given roots, each under an alias built from
        // "root" and its index.
        if (trustedCerts == null) {
            store = KeyStore.getInstance("AndroidCAStore");
            store.load(null, null);
        } else {
            store = KeyStore.getInstance(KeyStore.getDefaultType());
            store.load(null, null);
            for (int i = 0; i < trustedCerts.length(); ++i) {
                Certificate rootStream = factory.generateCertificate(new ByteArrayInputStream(trustedCerts.getString(i).getBytes()));
                store.setCertificateEntry(StringUtils.makeAlias("root", i), rootStream);
            }
        }
        params = new PKIXParameters(store);
        // With revocation checks off, a revoked but otherwise valid chain still passes.
        params.setRevocationEnabled(false);
        CertPathValidator validator;
        // Any validation error, such as an untrusted root or an expired certificate, becomes a
        // false result instead of an exception.
        try {
            validator = CertPathValidator.getInstance("PKIX");
            validator.validate(certPath, params);
        } catch (Exception e) {
            return false;
        }
        X509Certificate cert = (X509Certificate)certPath.getCertificates().get(0);
        boolean verified = false;
        if (hostname == null) {
            verified = true;
        } else {
            hostname = hostname.toLowerCase(Locale.US);
            List<String> wellKnownList = new ArrayList<>();
            String subject = cert.getSubjectX500Principal().getName();
            // Only the first CN in the RFC 2253 subject string is taken, ending at the next comma:
            // for "CN=a.example.com,O=X" that is "a.example.com".
            int start = subject.indexOf("CN=");
            if (start != -1) {
                int end = subject.indexOf(",", start);
                if (end == -1) {
                    end = subject.length();
                }
                start += 3;
                String cn = subject.substring(start, end);
                wellKnownList.add(cn);
            }
            Collection<List<?>> sans = null;
            try {
                // Each alternative name is a two-item list of type and value. The value is added
                // as text whatever its type, and a parsing failure leaves only the CN.
                sans = cert.getSubjectAlternativeNames();
                if (sans != null) {
                    for (List<?> subjectAltName : sans) {
                        if ((subjectAltName instanceof List)) {
                            Object object = subjectAltName.get(1);
                            wellKnownList.add(object.toString());
                        }
                    }
                }
            } catch (Exception x) {
            }
            verified = false;
            int wellKnownListLength = wellKnownList.size();
            for (int index = 0; index < wellKnownListLength; ++index) {
                String entry = wellKnownList.get(index);
                boolean isEquivalent = false;
                if (hostname != null && hostname.length() != 0 && !hostname.startsWith(".") && !hostname.endsWith("..")) {
                    if ((entry == null || entry.length() == 0 || entry.startsWith(".") || entry.endsWith("..")) == false) {
                        // Both names get a trailing dot, so "example.com" and "example.com."
                        // compare equal. The dot appended to hostname persists across loop
                        // iterations, but it is added only once.
                        if (hostname.endsWith(".") == false) {
                            hostname = hostname + ".";
                        }
                        if (entry.endsWith(".") == false) {
                            entry += ".";
                        }
                        entry = entry.toLowerCase(Locale.US);
                        if (entry.contains("*") == false) {
                            isEquivalent = hostname.equals(entry);
                        } else {
                            // a wildcard only stands for the single leftmost label
                            if (entry.startsWith("*.") && entry.indexOf('*', 1) == -1) {
                                if (hostname.length() < entry.length()) {
                                } else if ("*.".equals(entry)) {
                                } else {
                                    // Example: entry "*.example.com." gives suffix
                                    // ".example.com.". Host "a.example.com." has suffixStartIndex
                                    // 1 and no dot before it, so it matches. Host
                                    // "a.b.example.com." has a dot at index 1 and fails. Host
                                    // "example.com." was already rejected as shorter than the
                                    // entry.
                                    String nameSuffix = entry.substring(1);
                                    if (hostname.endsWith(nameSuffix)) {
                                        int suffixStartIndex = hostname.length() - nameSuffix.length();
                                        if (suffixStartIndex > 0 && hostname.lastIndexOf('.', suffixStartIndex - 1) != -1) {
                                            isEquivalent = false;
                                        } else {
                                            isEquivalent = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The first matching name ends the search; no match leaves verified false.
                if (isEquivalent) {
                    verified = true;
                    break;
                }
            }
        }
        return verified;
    }
}
