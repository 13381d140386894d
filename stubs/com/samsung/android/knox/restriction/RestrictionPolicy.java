// Stand-in for the Samsung Knox SDK class of this name (not available here). It answers as a device
// without Knox: nothing is supported, every policy call reports failure and changes nothing.
package com.samsung.android.knox.restriction;

public class RestrictionPolicy {

    public boolean allowVpn(boolean allow) {
        return false;
    }

    public boolean allowBluetooth(boolean allow) {
        return false;
    }

    public boolean allowWiFi(boolean allow) {
        return false;
    }

    public boolean allowSBeam(boolean allow) {
        return false;
    }

    public boolean setCellularData(boolean enable) {
        return false;
    }

    public boolean setClipboardEnabled(boolean enable) {
        return false;
    }

    public boolean setSdCardState(boolean enable) {
        return false;
    }

    public boolean allowSDCardWrite(boolean allow) {
        return false;
    }

    public boolean setScreenCapture(boolean allow) {
        return false;
    }
}
