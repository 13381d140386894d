/*
 * Classifies an installed app as a system app by its APK location or by its ApplicationInfo flags.
 */
package com.prinevia;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class SystemAppChecker extends PackageContext {

    public SystemAppChecker(Context context) {
        super(context);
    }

    public final boolean isSystemApp(ApplicationInfo info) {
        // A null publicSourceDir skips the path test and falls through to the flags.
        boolean system = (info.publicSourceDir != null && (info.publicSourceDir.startsWith("/system/app/") || info.publicSourceDir.startsWith("/system/priv-app/") || info.publicSourceDir.startsWith("/product/priv-app/") || info.publicSourceDir.startsWith("/vendor/priv-app/")));
        if (system) {
            return true;
        }
        // Bit 1 is FLAG_SYSTEM; an updated preinstalled app whose APK now lives under /data/app
        // still passes through FLAG_UPDATED_SYSTEM_APP.
        return (info.flags & 1) != 0 || (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }
}
