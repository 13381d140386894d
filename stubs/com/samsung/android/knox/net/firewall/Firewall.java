// Stand-in for the Samsung Knox SDK class of this name (not available here). It answers as a device
// without Knox: nothing is supported, every policy call reports failure and changes nothing.
package com.samsung.android.knox.net.firewall;

public class Firewall {

    public enum AddressType {
        IPV4,
        IPV6
    }

    public boolean addRules(FirewallRule[] rules) {
        return false;
    }

    public boolean removeRules(FirewallRule[] rules) {
        return false;
    }

    public boolean enableFirewall(boolean enable) {
        return false;
    }
}
