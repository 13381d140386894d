package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.activitys.AppDetailActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Sets the activity's contain*Permission flags from the permissions its package requests, one flag
 * per DeviceSecurityUtils permission group; returns how many permissions it requests. An unknown
 * package holds none.
 */
public class ScanCallable implements Callable<Integer> {
    public final AppDetailActivity activity;

    public ScanCallable(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer call() {
        List<String> requested = Collections.emptyList();
        try {
            PackageInfo info = AppApplication.instance.getPackageManager().getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                requested = Arrays.asList(info.requestedPermissions);
            }
        } catch (Exception ignored) {
        }
        activity.containPhonePermission = !Collections.disjoint(DeviceSecurityUtils.rootPaths, requested);
        activity.containSMSPermission = !Collections.disjoint(DeviceSecurityUtils.bypassPackages, requested);
        activity.containContactsPermission = !Collections.disjoint(DeviceSecurityUtils.emulatorMarkers, requested);
        activity.containCalendarPermission = !Collections.disjoint(DeviceSecurityUtils.vpnInterfaces, requested);
        activity.containCameraPermission = !Collections.disjoint(DeviceSecurityUtils.proxyHosts, requested);
        activity.containMicrophonePermission = !Collections.disjoint(DeviceSecurityUtils.malwarePackages, requested);
        activity.containStoragePermission = !Collections.disjoint(DeviceSecurityUtils.sensitivePermissions, requested);
        activity.containLocationPermission = !Collections.disjoint(DeviceSecurityUtils.dangerousPermissions, requested);
        activity.containSensorPermission = !Collections.disjoint(DeviceSecurityUtils.unsafeWifiSsids, requested);
        return requested.size();
    }
}
