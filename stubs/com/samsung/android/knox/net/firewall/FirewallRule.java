// Stand-in for the Samsung Knox SDK class of this name (not available here). It answers as a device
// without Knox: nothing is supported, every policy call reports failure and changes nothing.
package com.samsung.android.knox.net.firewall;

import com.samsung.android.knox.AppIdentity;

/**
 * A rule is only a description until a firewall takes it.
 */
public class FirewallRule {

    public enum RuleType {
        ALLOW,
        DENY
    }

    public final RuleType ruleType;
    public final Firewall.AddressType addressType;
    public AppIdentity application;
    public String ipAddress;

    public FirewallRule(RuleType ruleType, Firewall.AddressType addressType) {
        this.ruleType = ruleType;
        this.addressType = addressType;
    }

    public void setApplication(AppIdentity application) {
        this.application = application;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
