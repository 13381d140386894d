package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.pelterel.dataguard.fragments.DGAppFragment;

/**
 * "Settings" button of DGAppFragment's accessibility dialog: opens the accessibility settings and
 * starts playScanPoller, which turns the Play scan on once the permissions are there.
 */
public class OpenSettingsListener implements DialogInterface.OnClickListener {

    public final DGAppFragment fragment;

    public OpenSettingsListener(DGAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        fragment.handler.postDelayed(fragment.playScanPoller, 1000);
    }
}
