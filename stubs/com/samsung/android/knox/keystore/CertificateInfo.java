// Stand-in for the Samsung Knox SDK class of this name (not available here). It answers as a device
// without Knox: nothing is supported, every policy call reports failure and changes nothing.
package com.samsung.android.knox.keystore;

import java.security.cert.Certificate;

/**
 * A certificate of a Knox keystore; none exist here.
 */
public class CertificateInfo {
    public Certificate certificate;
    public boolean systemPreloaded;
    public boolean enabled;

    public Certificate getCertificate() {
        return certificate;
    }

    public boolean getSystemPreloaded() {
        return systemPreloaded;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
