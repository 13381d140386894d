/*
 * Polls VpnService.prepare on each run of the one-second timer set up by PermissionCallback, until
 * the system reports the app as prepared or the attempt limit is hit. On success it starts the
 * service. In both final cases it cancels itself and the shared timer and clears
 * ZVpnService.permissionCheckTimer.
 */
package com.prinevia.zdetection.service;

import android.content.Intent;
import android.net.VpnService;

import java.util.TimerTask;

/**
 * Class defines a periodic check for permissions.
 */
public class PermissionPollTask extends TimerTask {

    public final PermissionCallback permissionCallback;
    public int pollCount = 0;

    public PermissionPollTask(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void run() {
        this.pollCount++;
        ZVpnService.info("prepare() check: " + this.pollCount, new Object[0]);
        Intent intent = VpnService.prepare(permissionCallback.context);
        if (intent == null) {
            ZVpnService.info("Got permission to start vpn!", new Object[0]);
            ZVpnService.start(permissionCallback.context, permissionCallback.runnable);
            cancel();

            if (ZVpnService.permissionCheckTimer != null) ZVpnService.permissionCheckTimer.cancel();
        } else if (this.pollCount >= 15 ) {
            ZVpnService.is_starting = false;
            cancel();

            if (ZVpnService.permissionCheckTimer != null) ZVpnService.permissionCheckTimer.cancel();
        } else {
            return;
        }

        ZVpnService.permissionCheckTimer = null;
    }
}
