package com.prinevia;

import com.prinevia.zdetection.service.ZVpnService;

/**
 * Turns the VPN feature off on the running service, the counterpart of EnablePhishingRunnable.
 */
public class VpnStopRunnable implements ZVpnService.VpnRunnable {

    @Override
    public void run(ZVpnService service) {
        service.disablePhishing();
    }
}
