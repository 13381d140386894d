package unnamed;

import androidx.lifecycle.Observer;

import com.pelterel.dataguard.database.DeviceScan;
import com.pelterel.dataguard.fragments.DGDeviceFragment;

import java.util.List;

/**
 * Keeps the dashboard's device item on the newest device check (the list is newest first): one
 * unsafe item while that check found the device unsafe, none otherwise. Then reloads the dashboard.
 */
public class DeviceScanObserver implements Observer<List<DeviceScan>> {
    public final DGDeviceFragment fragment;

    public DeviceScanObserver(DGDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<DeviceScan> scans) {
        if (DGDeviceFragment.devicePrivacy != null) {
            boolean unsafe = scans != null && !scans.isEmpty() && !scans.get(0).isSafe();
            DGDeviceFragment.devicePrivacy.setPrivacy_type(unsafe ? "UnSafe" : "Safe");
            DGDeviceFragment.devicePrivacy.setPrivacy_size(unsafe ? 1 : 0);
        }
        fragment.loadScanData(!DGDeviceFragment.isScanning);
    }
}
