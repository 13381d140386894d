package com.prinevia;

public class ThreatVpnBase extends VpnThreatHandler {
    public ThreatVpnBase() {
        super();
    }
}
