package unnamed;

import android.view.View;

import com.pelterel.dataguard.activitys.GoogleAppInfoActivity;

/**
 * Shows the app's permission text in GoogleAppInfoActivity in place of the progress bar.
 */
public class ShowPermissionTextTask implements Runnable {
    public final GoogleAppInfoActivity activity;
    public final String permission;

    public ShowPermissionTextTask(GoogleAppInfoActivity activity, String permission) {
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public void run() {
        activity.mAppPermissionLoad.setVisibility(View.GONE);
        activity.mAppPermission.setText(permission);
    }
}
