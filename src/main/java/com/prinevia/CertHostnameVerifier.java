/*
 * Checks a TLS host name against the names in the peer's leaf certificate. getHostsFromCertificate
 * gathers the subject CN values, stripped of leading asterisks, plus DNS subject alternative
 * names. verify accepts an exact match, or a match against a dot-led suffix that adds exactly one
 * label.
 */
package com.prinevia;

import com.prinevia.zlog.ZLog;

import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import unnamed.StringUtils;

public class CertHostnameVerifier implements HostnameVerifier {

    /**
     * Returns the text after "CN=" in the first comma-separated part that starts with it, or null
     * if none does; "CN=example.com, O=Org" gives "example.com".
     */
    public static String getCommonName(Principal certificatePrinciple) {
        String[] kvs = certificatePrinciple.toString().split(",");
        for (String kv : kvs) {
            kv = kv.trim();
            if (kv.startsWith("CN=")) {
                String CN = kv.substring(3,kv.length());
                ZLog.d(StringUtils.concat("getCNFromSubject: CN=", CN));
                return CN;
            }
        }
        return null;
    }

    public static List<String> getHostsFromCertificate(Certificate cert) {
        List<String> hosts = new ArrayList();

        // A certificate that is not an X509Certificate throws ClassCastException here, outside the
        // try below.
        String[] kvs = ((X509Certificate) cert).getSubjectDN().toString().split(",");
        String CNRegex = "( )*CN=";
        Pattern cnPattern = null;
        Matcher cnMatcher = null;
        try {
            for (String kv : kvs) {
                cnPattern = Pattern.compile(CNRegex);
                cnMatcher = cnPattern.matcher(kv);
                if (cnMatcher.find()) {
                    // Strips spaces, "CN=" and any leading asterisks, so " CN=*.example.com" is
                    // stored as ".example.com", which verify then treats as a wildcard suffix.
                    String CN = kv.replaceFirst( CNRegex+"(\\*)*", "" );
                    ZLog.d("getHostFromCertificates: CN=" + CN);
                    hosts.add(CN);
                }
            }
            Collection<List<?>> SANs = ((X509Certificate) cert).getSubjectAlternativeNames();
            if (SANs != null) {
                for (List<?> san : SANs) {
                    // Type 2 is the dNSName kind of subject alternative name.
                    if (((Integer) san.get(0)) == 2) {
                        // A wildcard SAN is skipped when its star-less form is already present, so
                        // "*.example.com" adds nothing after a CN of ".example.com"; otherwise it
                        // is kept with its star.
                        if ((san.get(1) instanceof String) && !hosts.contains(((String) san.get(1)).replaceFirst("^\\*", ""))) {
                            hosts.add((String) san.get(1));
                            ZLog.d("getHostFromCertificates: DNS=" + san.get(1));
                        }
                    }
                }
            }
        }
        catch (Exception ex){
            ZLog.d( "getHostFromCertificates: can't get alternative names" );
        }
        return hosts;
    }

    /**
     * The host name must be one of the peer certificate's hosts; a host that starts with "." or
     * "*." (a wildcard) takes the names that add exactly one label in front of it.
     */
    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            // Only the first certificate in the peer chain, the leaf, is checked.
            for (String host : getHostsFromCertificate(session.getPeerCertificates()[0])) {
                String suffix = host.startsWith("*.") ? host.substring(1) : host;
                // For the host "*.example.com", "api.example.com" matches because the prefix "api"
                // has no dot, while "a.b.example.com" and "example.com" do not.
                if (hostname.equalsIgnoreCase(host) || (suffix.startsWith(".") && hostname.toLowerCase().endsWith(suffix.toLowerCase())
                        && hostname.substring(0, hostname.length() - suffix.length()).indexOf('.') < 0)) {
                    return true;
                }
            }
        } catch (SSLPeerUnverifiedException e) {
            ZLog.d("verify: no peer certificate for " + hostname);
        }
        return false;
    }
}
