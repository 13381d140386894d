/*
 * Dialog button handler that unchecks the fragment's mPlayScanEnable control, whichever button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.pelterel.dataguard.fragments.DGSettingFragment;

public class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    public final DGSettingFragment fragment;

    public SettingsDialogClickListener(DGSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.mPlayScanEnable.setChecked(false);
    }
}
