// Stand-in for the Samsung Knox SDK class of this name (not available here). It answers as a device
// without Knox: nothing is supported, every policy call reports failure and changes nothing.
package com.samsung.android.knox.keystore;

import java.util.ArrayList;
import java.util.List;

public class CertificateProvisioning {

    /**
     * Empty: there is no Knox keystore.
     */
    public List<CertificateInfo> getCertificatesFromKeystore(int keystore) {
        return new ArrayList<>();
    }
}
