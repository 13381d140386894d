/*
 * An empty subclass of VpnThreatBase; its constructor only calls super.
 */
package com.prinevia;

public class ThreatVpnBase extends VpnThreatBase {
    public ThreatVpnBase() {
        super();
    }
}
