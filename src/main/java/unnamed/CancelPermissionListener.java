package unnamed;

import android.content.DialogInterface;

import com.pelterel.dataguard.fragments.DGAppFragment;

/**
 * Cancel button of DGAppFragment's accessibility dialog: the switch goes back off.
 */
public class CancelPermissionListener implements DialogInterface.OnClickListener {

    public final DGAppFragment fragment;

    public CancelPermissionListener(DGAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.mPlayScanEnable.setChecked(false);
    }
}
