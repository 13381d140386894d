// Stand-in for the Samsung Knox SDK class of this name (not available here). It answers as a device
// without Knox: nothing is supported, every policy call reports failure and changes nothing.
package com.samsung.android.knox;

import android.content.Context;

import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.bluetooth.BluetoothPolicy;
import com.samsung.android.knox.deviceinfo.DeviceInventory;
import com.samsung.android.knox.devicesecurity.DeviceSecurityPolicy;
import com.samsung.android.knox.keystore.CertificateProvisioning;
import com.samsung.android.knox.net.firewall.Firewall;
import com.samsung.android.knox.net.wifi.WifiPolicy;
import com.samsung.android.knox.nfc.NfcPolicy;
import com.samsung.android.knox.restriction.PhoneRestrictionPolicy;
import com.samsung.android.knox.restriction.RestrictionPolicy;

public class EnterpriseDeviceManager {

    /**
     * There is no Knox API on this device, so asking for its level fails.
     */
    public static int getAPILevel() {
        throw new UnsupportedOperationException("Knox is not available on this device");
    }

    public static EnterpriseDeviceManager getInstance(Context context) {
        return new EnterpriseDeviceManager();
    }

    public ApplicationPolicy getApplicationPolicy() {
        return new ApplicationPolicy();
    }

    public BluetoothPolicy getBluetoothPolicy() {
        return new BluetoothPolicy();
    }

    public CertificateProvisioning getCertificateProvisioning() {
        return new CertificateProvisioning();
    }

    public DeviceInventory getDeviceInventory() {
        return new DeviceInventory();
    }

    public DeviceSecurityPolicy getDeviceSecurityPolicy() {
        return new DeviceSecurityPolicy();
    }

    public Firewall getFirewall() {
        return new Firewall();
    }

    public NfcPolicy getNfcPolicy() {
        return new NfcPolicy();
    }

    public PhoneRestrictionPolicy getPhoneRestrictionPolicy() {
        return new PhoneRestrictionPolicy();
    }

    public RestrictionPolicy getRestrictionPolicy() {
        return new RestrictionPolicy();
    }

    public WifiPolicy getWifiPolicy() {
        return new WifiPolicy();
    }
}
