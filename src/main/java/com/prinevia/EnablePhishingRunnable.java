/*
 * A VpnRunnable that, when a ZVpnService runs it, calls enablePhishing on that service.
 */
package com.prinevia;

import com.prinevia.zdetection.service.ZVpnService;

public class EnablePhishingRunnable implements ZVpnService.VpnRunnable {
    public EnablePhishingRunnable() {
        super();
    }

    @Override  // com.prinevia.zdetection.service.ZVpnService$VpnRunnable
    public void run(ZVpnService service) {
        service.enablePhishing();
    }
}
