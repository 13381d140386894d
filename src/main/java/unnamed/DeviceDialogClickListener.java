package unnamed;

import android.content.DialogInterface;

import com.pelterel.dataguard.database.MalApp;
import com.pelterel.dataguard.fragments.DGDeviceFragment;
import com.pelterel.dataguard.fragments.DGDeviceFragment$8;

import java.util.List;

/**
 * Refreshes the enclosing fragment's threat list, whichever dialog button was pressed.
 */
public class DeviceDialogClickListener implements DialogInterface.OnClickListener {

    public final DGDeviceFragment$8 owner;

    public DeviceDialogClickListener(DGDeviceFragment$8 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DGDeviceFragment fragment = owner.this$0;
        List<MalApp> malApps = DGDeviceFragment.malAppList;
        fragment.refreshThreats();
    }
}
