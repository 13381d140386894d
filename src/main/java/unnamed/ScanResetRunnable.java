package unnamed;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.fragments.DGDeviceFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Ends the scanning view once a scan is over: stops the looping scan animation, shows the threat
 * state when issues remain (the dashboard's risk count, plus the current network when it is under
 * attack) and the safe state otherwise, and puts the scan button and the last scan time back.
 */
public class ScanResetRunnable implements Runnable {
    public final DGDeviceFragment fragment;

    public ScanResetRunnable(DGDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DGDeviceFragment.isScanning = false;
        // Nothing to draw while the fragment has no views or is not attached.
        if (fragment.scopeProgree == null || !fragment.isAdded()) {
            return;
        }
        if (fragment.progressAnimator != null) {
            fragment.progressAnimator.cancel();
            fragment.progressAnimator = null;
        }
        int issues = DGDeviceFragment.totalRisk + (DeviceSecurityUtils.isSafeToProceed() ? 0 : 1);
        if (issues > 0) {
            DGDeviceFragment.showThreatState(fragment);
        } else {
            DGDeviceFragment.showSafeState(fragment);
        }
        fragment.scanBtn.setFabColor(fragment.getResources().getColor(issues > 0 ? R.color.colorScopeRedProgressBar : R.color.colorGreen));
        fragment.scanBtn.setText(fragment.getResources().getText(R.string.home_scan_action));
        long last = DeviceSecurityUtils.getLastScanTime(AppApplication.instance);
        if (last != -1) {
            fragment.scanAction.setText(DeviceSecurityUtils.getStringResource(R.string.home_last_scan));
            fragment.scanTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(last)));
        }
    }
}
