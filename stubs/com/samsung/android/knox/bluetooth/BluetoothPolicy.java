// Stand-in for the Samsung Knox SDK class of this name (not available here). It answers as a device
// without Knox: nothing is supported, every policy call reports failure and changes nothing.
package com.samsung.android.knox.bluetooth;

public class BluetoothPolicy {

    public boolean setAllowBluetoothDataTransfer(boolean allow) {
        return false;
    }
}
