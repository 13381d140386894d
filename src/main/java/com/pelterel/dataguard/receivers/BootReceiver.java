/*
 * Starts background services on any broadcast this receiver gets, without checking the intent's
 * action. ProtectService starts when the privacy flag is set (default true). StoreScanService
 * starts only when accessibility is enabled, play scan is enabled (default false) and overlays may
 * be drawn.
 */
package com.pelterel.dataguard.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.services.ProtectService;
import com.pelterel.dataguard.services.StoreScanService;

import unnamed.DeviceSecurityUtils;

public class BootReceiver extends BroadcastReceiver {
    public BootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean agreePrvacy = prefs.getBoolean("agree_privacy", true);
        boolean playscan = prefs.getBoolean("play_scan_enable", false);

        if (agreePrvacy) {
            ProtectService.startProtectService(AppApplication.instance);
        }

        if (DeviceSecurityUtils.isAccessibilityEnabled(AppApplication.instance)) {
            if (playscan) {
                // Below Android M, overlay permission is granted at install and
                // Settings.canDrawOverlays does not exist, so only M and later check it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    StoreScanService.ensureRunning(AppApplication.instance);
                } else if (Settings.canDrawOverlays(AppApplication.instance)) {
                    StoreScanService.ensureRunning(AppApplication.instance);
                }
            }
        }
    }
}
