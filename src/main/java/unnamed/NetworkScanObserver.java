package unnamed;

import androidx.lifecycle.Observer;

import com.pelterel.dataguard.database.NetworkScan;
import com.pelterel.dataguard.fragments.DGDeviceFragment;

import java.util.List;

/**
 * Keeps the dashboard's network item on the newest network check (the list is newest first): one
 * unsafe item while that check found an attack, none otherwise. Then reloads the dashboard.
 */
public class NetworkScanObserver implements Observer<List<NetworkScan>> {
    public final DGDeviceFragment fragment;

    public NetworkScanObserver(DGDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<NetworkScan> scans) {
        if (DGDeviceFragment.networkPrivacy != null) {
            boolean unsafe = scans != null && !scans.isEmpty() && !scans.get(0).isSafe();
            DGDeviceFragment.networkPrivacy.setPrivacy_type(unsafe ? "UnSafe" : "Safe");
            DGDeviceFragment.networkPrivacy.setPrivacy_size(unsafe ? 1 : 0);
        }
        fragment.loadScanData(!DGDeviceFragment.isScanning);
    }
}
