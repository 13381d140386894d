/*
 * Sends the user to the overlay permission screen from the settings page and then polls for the
 * outcome on the fragment's handler.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.fragments.DGSettingFragment;

/**
 * Grant button of DGSettingFragment's overlay dialog: opens this app's draw-over-other-apps page
 * (request 456, as playScanPermissionPoller does) and starts overlayPermissionPoller.
 */
public class OverlaySettingsClickListener implements DialogInterface.OnClickListener {

    public final DGSettingFragment fragment;

    public OverlaySettingsClickListener(DGSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + AppApplication.instance.getPackageName()));
        // Started through the fragment, so the result for code 456 comes back to
        // DGSettingFragment's onActivityResult.
        fragment.startActivityForResult(intent, 456);
        // overlayPermissionPoller first runs 1000 ms after the tap.
        fragment.handler.postDelayed(fragment.overlayPermissionPoller, 1000);
    }
}
