/*
 * Behaves the same as EnablePhishingRunnable: running it against a ZVpnService calls that
 * service's enablePhishing.
 */
package com.prinevia;

import com.prinevia.zdetection.service.ZVpnService;

public class EnablePhishingTask implements ZVpnService.VpnRunnable {
    public EnablePhishingTask() {
        super();
    }

    @Override  // com.prinevia.zdetection.service.ZVpnService$VpnRunnable
    public void run(ZVpnService service) {
        service.enablePhishing();
    }
}
