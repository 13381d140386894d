package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.pelterel.dataguard.MainActivity;

/**
 * Grant button of the overlay dialog: opens this app's draw-over-other-apps page and starts
 * overlayCheckTask, which brings the activity back once the permission is on.
 */
public class OverlayPermissionClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public OverlayPermissionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);

        // Polling starts 1 s later, like the storage and accessibility polls.
        activity.handler.postDelayed(activity.overlayCheckTask, 1000);
    }
}
