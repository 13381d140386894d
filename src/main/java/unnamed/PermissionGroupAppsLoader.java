/*
 * Fills the list behind PermissionListActivity for one permission type. On subscribe it reloads
 * the shared per-group package lists, then wraps each package of the chosen group in a
 * PermissionRecord with its label. It emits that one list and completes, so the observer gets
 * exactly one onNext before onComplete.
 */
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
    /**
     * Read at subscribe time, so permissionType must be set before the Observable is subscribed.
     */
    public final PermissionListActivity activity;

    public PermissionGroupAppsLoader(PermissionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<List<PermissionRecord>> emitter) {
        // Must come before packagesOf: the static lists it returns are the ones this call refills.
        DeviceSecurityUtils.loadPermissionGroups(AppApplication.instance);
        // A fresh list each time; the static group lists are only read, never handed out.
        List<PermissionRecord> records = new ArrayList<>();
        for (String pkg : packagesOf(activity.permissionType)) {
            records.add(new PermissionRecord(DeviceSecurityUtils.getAppLabel(AppApplication.instance, pkg), pkg));
        }
        emitter.onNext(records);
        emitter.onComplete();
    }

    /**
     * Maps a type to the shared static list of its packages. The type must not be null, since a
     * switch on a null String throws. Any type outside the nine names, e.g. "wifi", gets an empty
     * list, so the screen shows no apps.
     */
    public static List<String> packagesOf(String type) {
        switch (type) {
            case "sms":
                return DeviceSecurityUtils.smsApps;
            case "camera":
                return DeviceSecurityUtils.cameraApps;
            case "calendar":
                return DeviceSecurityUtils.calendarApps;
            case "phone":
                return DeviceSecurityUtils.phoneApps;
            case "contacts":
                return DeviceSecurityUtils.contactsApps;
            case "location":
                return DeviceSecurityUtils.locationApps;
            case "bodysensor":
                return DeviceSecurityUtils.bodySensorApps;
            case "storage":
                return DeviceSecurityUtils.storageApps;
            case "microphone":
                return DeviceSecurityUtils.microphoneApps;
            default:
                return Collections.emptyList();
        }
    }
}
