/*
 * Acts as the source of an RxJava Observable. On subscription it looks up the package named by the
 * activity and reads the permissions that package requests. For each permission group in
 * DeviceSecurityUtils that contains any requested permission, it sets a boolean flag on the
 * activity. It emits no values, only completion, so observers learn the flags are ready from
 * onComplete. Flags are only ever set to true here and never reset.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.activitys.AppDetailActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Background task that checks the permissions requested by the activity's app
 * against the permission sets in {@link DeviceSecurityUtils} and sets the matching flags.
 */
public class PermissionScanSubscriber implements ObservableOnSubscribe<Integer> {
    /**
     * Supplies packageName and receives the result flags through its fields.
     */
    public final AppDetailActivity activity;

    public PermissionScanSubscriber(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) {
        PackageManager pm = AppApplication.instance.getPackageManager();
        try {
            // Without GET_PERMISSIONS, requestedPermissions is not filled in.
            PackageInfo info = pm.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS);
            String[] permissions = info.requestedPermissions;

            // requestedPermissions is null when the package requests no permissions, so this guard
            // covers that case.
            if (permissions != null && permissions.length > 0) {
                // The checks are independent ifs, not else-if, so a permission that sits in
                // several groups sets each matching flag.
                for (String perm : permissions) {
                    if (DeviceSecurityUtils.phonePermissions.contains(perm)) {
                        activity.containPhonePermission = true;
                    }
                    if (DeviceSecurityUtils.smsPermissions.contains(perm)) {
                        activity.containSMSPermission = true;
                    }
                    if (DeviceSecurityUtils.contactsPermissions.contains(perm)) {
                        activity.containContactsPermission = true;
                    }
                    if (DeviceSecurityUtils.calendarPermissions.contains(perm)) {
                        activity.containCalendarPermission = true;
                    }
                    if (DeviceSecurityUtils.cameraPermissions.contains(perm)) {
                        activity.containCameraPermission = true;
                    }
                    if (DeviceSecurityUtils.microphonePermissions.contains(perm)) {
                        activity.containMicrophonePermission = true;
                    }
                    if (DeviceSecurityUtils.storagePermissions.contains(perm)) {
                        activity.containStoragePermission = true;
                    }
                    if (DeviceSecurityUtils.locationPermissions.contains(perm)) {
                        activity.containLocationPermission = true;
                    }
                    if (DeviceSecurityUtils.bodySensorPermissions.contains(perm)) {
                        activity.containSensorPermission = true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Any failure, such as NameNotFoundException for a missing package, is swallowed;
        // completion is still signalled with whatever flags were set before the error.
        emitter.onComplete();
    }
}
