/*
 * Dialog button handler that makes the owning fragment refresh its threats.
 */
package unnamed;

import android.content.DialogInterface;

import com.pelterel.dataguard.database.MalApp;
import com.pelterel.dataguard.fragments.DGDeviceFragment;

import java.util.List;

public class DeviceDialogClickListener implements DialogInterface.OnClickListener {

    public final DGDeviceFragment owner;

    public DeviceDialogClickListener(DGDeviceFragment owner) {
        this.owner = owner;
    }

    /**
     * Ignores which, so every button of the dialog triggers the same refresh.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        DGDeviceFragment fragment = owner;
        List<MalApp> malApps = DGDeviceFragment.malAppList;
        fragment.refreshThreats();
    }
}
