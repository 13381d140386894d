package unnamed;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.activitys.PermissionListActivity;
import com.pelterel.dataguard.database.PermissionRecord;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reloads the permission groups from the installed apps and emits the apps of the activity's
 * permission type (the list PermissionListActivity counts for that type), then completes.
 */
public class PermissionGroupAppsLoader implements ObservableOnSubscribe<List<PermissionRecord>> {
    public final PermissionListActivity activity;

    public PermissionGroupAppsLoader(PermissionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<List<PermissionRecord>> emitter) {
        DeviceSecurityUtils.loadPermissionGroups(AppApplication.instance);
        List<PermissionRecord> records = new ArrayList<>();
        for (String pkg : packagesOf(activity.permissionType)) {
            records.add(new PermissionRecord(DeviceSecurityUtils.getAppLabel(AppApplication.instance, pkg), pkg));
        }
        emitter.onNext(records);
        emitter.onComplete();
    }

    public static List<String> packagesOf(String type) {
        switch (type) {
            case "sms":
                return DeviceSecurityUtils.observedApps;
            case "camera":
                return DeviceSecurityUtils.safeAppList;
            case "calendar":
                return DeviceSecurityUtils.installedAppNames;
            case "phone":
                return DeviceSecurityUtils.suspiciousApps;
            case "contacts":
                return DeviceSecurityUtils.blockedAppList;
            case "location":
                return DeviceSecurityUtils.trustedNetworks;
            case "bodysensor":
                return DeviceSecurityUtils.riskyApps;
            case "storage":
                return DeviceSecurityUtils.flaggedApps;
            case "microphone":
                return DeviceSecurityUtils.untrustedNetworks;
            default:
                return Collections.emptyList();
        }
    }
}
