// Stand-in for the Samsung Knox SDK class of this name (not available here). It answers as a device
// without Knox: nothing is supported, every policy call reports failure and changes nothing.
package com.samsung.android.knox.license;

import android.content.Context;

/**
 * A Knox licence is activated asynchronously and its result comes as a KNOX_LICENSE_STATUS
 * broadcast. Without Knox no activation happens, so no result ever comes.
 */
public class KnoxEnterpriseLicenseManager {

    public static KnoxEnterpriseLicenseManager getInstance(Context context) {
        return new KnoxEnterpriseLicenseManager();
    }

    public void activateLicense(String licenseKey) {
    }

    public void deActivateLicense(String licenseKey) {
    }
}
