/*
 * Receives the outcome of the local VPN permission request and either starts the VPN service or
 * falls back to polling. When the pseudo-permission is in the granted list it calls
 * ZVpnService.start with the stored context and runnable. Otherwise it replaces the shared
 * ZVpnService.permissionCheckTimer with a new Timer that runs a PermissionPollTask every second,
 * handing it this callback so the task can later reach the same context and runnable.
 */
package com.prinevia.zdetection.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.prinevia.zdetection.utils.ZPermissionResultIF;

import java.util.List;
import java.util.Timer;

/**
 * Internal class that handles permissions result and then starts the vpn.
 */
public class PermissionCallback implements ZPermissionResultIF {
    public final Context context;
    public final ZVpnService.VpnRunnable runnable;
    public final Intent intent;

    public PermissionCallback(Context context, ZVpnService.VpnRunnable runnable, Intent intent) {
        this.context = context;
        this.runnable = runnable;
        this.intent = intent;
    }

    @Override
    public Intent getResultIntent() {
        return this.intent;
    }

    @Override
    public void onResult(List<String> permissionsGranted, List<String> permissionsDenied, List<String> permissionsDontAsk) {
        ZVpnService.info("\tonPermissionResult: permissionsGranted=" + permissionsGranted.size() + " permissionsDenied=" + permissionsDenied.size() + " permissionsDontAsk=" + permissionsDontAsk.size(), new Object[0]);
        // Only membership in the granted list decides the branch; the denied and never-ask lists
        // are used just for the log line above.
        if (permissionsGranted.contains(ZVpnService.VPN_ANDROID_PERMISSION)) {
            ZVpnService.info("Got permission to start vpn:" + Build.VERSION.SDK_INT, new Object[0]);
            ZVpnService.start(this.context, this.runnable);
        } else {
            ZVpnService.info("No permission to start vpn", new Object[0]);
            // Cancelling any earlier timer first keeps a single poller, so two tasks cannot both
            // start the service.
            if (ZVpnService.permissionCheckTimer != null) {
                try {
                    ZVpnService.permissionCheckTimer.cancel();
                } catch (Exception ignore) {
                    // Ignored
                }
            }
            ZVpnService.permissionCheckTimer = new Timer();
            ZVpnService.permissionCheckTimer.scheduleAtFixedRate(new PermissionPollTask(this), 1000, 1000);
        }
    }
}
