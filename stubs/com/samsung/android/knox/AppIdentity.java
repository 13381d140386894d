// Stand-in for the Samsung Knox SDK class of this name (not available here). It answers as a device
// without Knox: nothing is supported, every policy call reports failure and changes nothing.
package com.samsung.android.knox;

/**
 * An app named by its package and, optionally, its signature.
 */
public class AppIdentity {
    public final String packageName;
    public final String signature;

    public AppIdentity(String packageName, String signature) {
        this.packageName = packageName;
        this.signature = signature;
    }

    public String getPackageName() {
        return packageName;
    }
}
