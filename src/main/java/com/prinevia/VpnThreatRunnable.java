/*
 * Carries one Threat into a ZVpnService.VpnRunnable whose run method is native. The static block
 * calls Loader.l when the class is initialized.
 */
package com.prinevia;

import com.prinevia.zdetection.db.model.Threat;
import com.prinevia.zdetection.service.ZVpnService;

import z9.Loader;

public class VpnThreatRunnable implements ZVpnService.VpnRunnable {
    public final Threat threat;

    public VpnThreatRunnable(ThreatVpnBase owner, Threat threat) {
        this.threat = threat;
    }

    @Override
    public native void run(ZVpnService service);

    static {
        Loader.l(-2147267602);
    }
}
