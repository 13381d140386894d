package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.pelterel.dataguard.fragments.DGSettingFragment;

/**
 * "Go to settings" button of DGSettingFragment's accessibility dialog: opens the accessibility
 * settings and starts playScanPermissionPoller, which turns the Android app scan on once the
 * permissions are there.
 */
public class PlayScanSettingsClickListener implements DialogInterface.OnClickListener {

    public final DGSettingFragment fragment;

    public PlayScanSettingsClickListener(DGSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        fragment.handler.postDelayed(fragment.playScanPermissionPoller, 1000);
    }
}
