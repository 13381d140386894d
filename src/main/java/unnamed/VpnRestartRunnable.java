package unnamed;

import com.prinevia.zdetection.service.ZVpnService;

/**
 * Rebuilds the VPN session after the IP watcher saw the device's address families change; does
 * nothing once the service has stopped.
 */
public class VpnRestartRunnable implements ZVpnService.VpnRunnable {

    public final ZVpnService.IpWatcher watcher;

    public VpnRestartRunnable(ZVpnService.IpWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run(ZVpnService service) {
        if (ZVpnService.isRunning()) {
            service.createSession();
        }
    }
}
