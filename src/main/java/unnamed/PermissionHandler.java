package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.date.CalendarsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sends the permission request of MainActivity's inlined permission helper. The runtime
 * permissions not yet held go to the system prompt in one batch; then each special permission not
 * yet held (all-files access, installing packages, overlay, notifications, system settings) gets
 * its settings page, one after the other. When every answer is in, each permission is checked
 * again: onGranted gets the held ones (all = none refused), onDenied the refused ones.
 */
public class PermissionHandler {

    /** Makes each registration key in the activity's result registry unique. */
    private static int nextKey;

    public static void requestPermissions(final FragmentActivity activity, final List<String> permissions,
            final PermissionCallback callback) {
        final ArrayList<String> runtime = new ArrayList<>();
        final ArrayList<String> special = new ArrayList<>();
        for (String permission : permissions) {
            List<String> single = Collections.singletonList(permission);
            if (CalendarsKt.ʿ(activity, single)) {
                continue;
            }
            if (!CalendarsKt.ࢧ(single)) {
                runtime.add(permission);
            } else if (!"android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission) || CalendarsKt.ࠨ()) {
                // Below Android 11 all-files access is the two storage permissions, which the
                // caller adds to the list, so it has no page of its own there.
                special.add(permission);
            }
        }

        final Runnable specialStep = new Runnable() {
            @Override
            public void run() {
                if (special.isEmpty()) {
                    report(activity, permissions, runtime, callback);
                    return;
                }
                Intent page = settingsPage(activity, special.remove(0));
                launch(activity, new ActivityResultContracts.StartActivityForResult(), page, this);
            }
        };
        if (runtime.isEmpty()) {
            specialStep.run();
        } else {
            launch(activity, new ActivityResultContracts.RequestMultiplePermissions(),
                    runtime.toArray(new String[0]), specialStep);
        }
    }

    /**
     * Calls back with the permissions as they stand now. never is set when a refused runtime
     * permission was asked for and the system would no longer show its prompt (no rationale).
     */
    private static void report(FragmentActivity activity, List<String> permissions, List<String> asked,
            PermissionCallback callback) {
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (CalendarsKt.ʿ(activity, Collections.singletonList(permission))) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (asked.contains(permission)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    never = true;
                }
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }

    /** The settings page where the given special permission is turned on. */
    private static Intent settingsPage(FragmentActivity activity, String permission) {
        switch (permission) {
            case "android.permission.MANAGE_EXTERNAL_STORAGE":
                return CalendarsKt.ၹ(activity);
            case "android.permission.REQUEST_INSTALL_PACKAGES":
                return CalendarsKt.ၜ(activity);
            case "android.permission.SYSTEM_ALERT_WINDOW":
                return CalendarsKt.ၽ(activity);
            case "android.permission.NOTIFICATION_SERVICE":
                return CalendarsKt.ၮ(activity);
            case "android.permission.WRITE_SETTINGS":
                return CalendarsKt.ၸ(activity);
            default:
                return CalendarsKt.ൎ(activity);
        }
    }

    /**
     * Starts one request through the activity's result registry and runs next once it is
     * answered; the answer itself is read back from the system afterwards.
     */
    private static <I, O> void launch(FragmentActivity activity, ActivityResultContract<I, O> contract, I input,
            final Runnable next) {
        final List<ActivityResultLauncher<I>> holder = new ArrayList<>(1);
        holder.add(activity.getActivityResultRegistry().register("PermissionHandler#" + nextKey++, contract,
                new ActivityResultCallback<O>() {
                    @Override
                    public void onActivityResult(O result) {
                        holder.get(0).unregister();
                        next.run();
                    }
                }));
        holder.get(0).launch(input);
    }
}
