package unnamed;

import androidx.lifecycle.Observer;

import com.pelterel.dataguard.database.MalApp;
import com.pelterel.dataguard.fragments.DGDeviceFragment;

import java.util.List;

/**
 * Reloads the dashboard when the stored malicious apps change. While a scan runs only the data is
 * reloaded, as the fragment's receiver does, so the scanning view stays.
 */
public class MalAppObserver implements Observer<List<MalApp>> {
    public final DGDeviceFragment fragment;

    public MalAppObserver(DGDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<MalApp> malApps) {
        fragment.loadScanData(!DGDeviceFragment.isScanning);
    }
}
