/*
 * A VpnRunnable that holds a Threat for its native run method. The native library is loaded in the
 * static block, before any instance can exist.
 */
package com.prinevia;

import com.prinevia.zdetection.db.model.Threat;
import com.prinevia.zdetection.service.ZVpnService;

import z9.Loader;

public class NativeThreatRunnable implements ZVpnService.VpnRunnable {
    public final Threat threat;

    static {
        Loader.l(2097417303);
    }

    public NativeThreatRunnable(ThreatVpnBase owner, Threat threat) {
        super();
        this.threat = threat;
    }

    @Override  // com.prinevia.zdetection.service.ZVpnService$VpnRunnable
    public native void run(ZVpnService zVpnService) ;
}
