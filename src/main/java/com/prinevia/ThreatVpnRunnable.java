package com.prinevia;

import androidx.annotation.NonNull;

import com.prinevia.zdetection.db.model.Threat;
import com.prinevia.zdetection.service.ZVpnService;

import z9.Loader;

/**
 * A ZVpnService.VpnRunnable that runs for a single threat
 * @see ZVpnService.VpnRunnable
 */
public class ThreatVpnRunnable implements ZVpnService.VpnRunnable {

    static {
        // binds the native methods of this class; the second id is that of the other native class
        // that was given this name (ThreatVpnRunnable.2), whose members are the same
        Loader.l(157615337);
        Loader.l(-477379251);
    }

    /**
     * Constructor
     * @param threat non null
     */
    public ThreatVpnRunnable(@NonNull ThreatVpnBase obj, @NonNull Threat threat) {
        // Keeps the threat for run, which is native and bound by the static block when the class
        // is first used.
        this.threat = threat;
    }

    /**
     * @param service ZVpnService service
     * @see ZVpnService
     * @see ZVpnService.VpnRunnable
     */
    @Override
    public native void run(@NonNull ZVpnService service);

    public final Threat threat;
}
