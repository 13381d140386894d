// Stand-in for the Samsung Knox SDK class of this name (not available here). It answers as a device
// without Knox: nothing is supported, every policy call reports failure and changes nothing.
package com.samsung.android.knox.devicesecurity;

public class DeviceSecurityPolicy {

    public boolean setExternalStorageEncryption(boolean enable) {
        return false;
    }

    public boolean setInternalStorageEncryption(boolean enable) {
        return false;
    }

    public boolean wipeDevice(int flags) {
        return false;
    }
}
