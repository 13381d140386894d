package com.prinevia;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Host of the functions that list and describe installed packages.
 */
public abstract class PackageContext extends ContextHolder {

    public PackageContext(Context context) {
        super(context);
    }

    public abstract boolean isSystemApp(ApplicationInfo info);
}
