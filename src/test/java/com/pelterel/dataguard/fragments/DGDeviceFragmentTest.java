/*
 * Opens MainActivity and takes its dashboard fragment from the pager, then checks what the
 * dashboard derives from stored rows. It checks threat and resolved counts, weekly totals, the
 * seven daily bars of the trend chart and the status icons. It also checks the device-card
 * navigation, the scan dialog's full-scan row and the reload on the MAIN_UPDATE broadcast. The
 * dashboard's results are kept in static fields of DGDeviceFragment, which the tests read
 * directly; TestState.reset runs before each test. Rows are written on a worker thread with onDb,
 * and waitFor idles the main looper until loads land.
 */
package com.pelterel.dataguard.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.data.BarEntry;
import com.pelterel.dataguard.MainActivity;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.TestState;
import com.pelterel.dataguard.database.DBHelper;
import com.pelterel.dataguard.database.DeviceScan;
import com.pelterel.dataguard.database.MalApp;
import com.pelterel.dataguard.database.NetworkScan;
import com.pelterel.dataguard.database.PhishingBlockRecord;
import com.pelterel.dataguard.services.AppScanService;
import com.prinevia.zdetection.api.v1.DetectionState;
import com.prinevia.zdetection.api.v1.enums.ZEngineState;
import com.prinevia.zdetection.internal.ZDetectionInternal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import unnamed.DeviceSecurityUtils;

/**
 * The dashboard as page 0 of MainActivity's pager. MainActivity.onResume stops at a hidden keyguard
 * service name (a known stop), so the activity is taken up to visible without onResume.
 */
@RunWith(RobolectricTestRunner.class)
public class DGDeviceFragmentTest {

    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000; subtracting it puts a row on
     * yesterday's bar.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        // These values are written before any activity is built, so MainActivity reads them when
        // it is created.
        DeviceSecurityUtils.storeAndSync(app, "1");
        app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putBoolean("isIntroOpened", true).commit();
    }

    @Test
    public void dashboardShowsCountsAndBarsFromStoredRows() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.bad.app";
        // Only com.bad.app is installed, so it stays a threat while the com.gone.app row is
        // resolved.
        shadowOf(app.getPackageManager()).installPackage(installed);
        long now = System.currentTimeMillis();
        DBHelper db = DBHelper.getDatabase(app);
        onDb(() -> {
            db.malAppDao().insert(new MalApp("com.bad.app", "Bad App", "HIGH", "Trojan", now));
            // No longer installed: the dashboard takes it off the threat list and marks it resolved.
            db.malAppDao().insert(new MalApp("com.gone.app", "Gone App", "HIGH", "Adware", now));
            db.deviceScanDao().insert(new DeviceScan("HIGH", false, now));
            db.networkScanDao().insert(new NetworkScan("Cafe", "aa:bb", "no", "HIGH", "no", "bad", "MITM", false, now - DAY));
            return null;
        });

        DGDeviceFragment page = openDashboard();
        // The resolution happens during the dashboard's background load, so its count is the
        // signal that the load is done.
        waitFor(() -> DGDeviceFragment.resolvedCount == 1);

        assertEquals(1, DGDeviceFragment.threatAppCount);
        assertEquals("com.bad.app", DGDeviceFragment.malAppList.get(0).getPackageName());
        // Status 0 is the resolved state written back to the database.
        assertEquals(0, (int) onDb(() -> db.malAppDao().getByPKG("com.gone.app").status));
        assertEquals(1, DGDeviceFragment.weekNetworkAttacks);
        assertEquals(1, DGDeviceFragment.allDeviceAttacks);
        // Seven bars, oldest day first: yesterday the network attack, today two apps and the device check.
        assertEquals(List.of(0f, 0f, 0f, 0f, 0f, 1f, 3f), bars(page));
        // The week total matches the bars: 1 network attack yesterday plus 3 today gives 4.
        assertEquals(4, DGDeviceFragment.weekTotal);
        // The HIGH, unsafe device scan sets the device card to its warning icons, and the unsafe
        // network scan sets the Wi-Fi status to danger.
        assertDrawable(R.drawable.white_warn_device, page.device_icon);
        assertDrawable(R.drawable.img_scan_danger, page.device_status);
        assertDrawable(R.drawable.img_scan_danger, page.wifi_status);

        // The device card opens its page; back brings the dashboard again (its list leaves the window).
        MainActivity main = (MainActivity) page.getActivity();
        page.getView().findViewById(R.id.device_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pager adapter switches to the device-security page when the card is clicked.
        assertTrue(main.pagerAdapter.newDeviceEnabled);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.pagerAdapter.extendedMode);
        // After back, position 0 is again the same dashboard instance, not a new fragment.
        assertSame(page, main.pagerAdapter.getItem(0));
    }

    @Test
    public void scanNowFullScanRowStartsTheUserAppScan() throws Exception {
        DGDeviceFragment page = openDashboard();
        // The detection engine's shared state is set directly before the button is pressed.
        ZDetectionInternal.currentState = new DetectionState(ZEngineState.DETECTING);
        page.scanBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog's options are the first child of its content layout; position 1 is the
        // full-scan row.
        RecyclerView options = (RecyclerView) dialog.getContentLayout().getChildAt(0);
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertTrue(DGDeviceFragment.isScanning);
        assertEquals("full", DeviceSecurityUtils.getScanMode(app));
        // The started service must be AppScanService, and its "From" extra marks the scan as
        // started by the user.
        Intent scan = shadowOf(app).getNextStartedService();
        assertEquals(AppScanService.class.getName(), scan.getComponent().getClassName());
        assertEquals("user", scan.getStringExtra("From"));
    }

    @Test
    public void updateActionReloadsTheDashboardAndEndsTheScanState() throws Exception {
        onDb(() -> {
            DBHelper.getDatabase(app).deviceScanDao().insert(new DeviceScan("LOW", true, System.currentTimeMillis()));
            return null;
        });
        DGDeviceFragment page = openDashboard();
        // One LOW, safe device scan today gives a single count on the last bar.
        waitFor(() -> bars(page).equals(List.of(0f, 0f, 0f, 0f, 0f, 0f, 1f)));
        assertEquals(0, DGDeviceFragment.weekPhishingBlocks);

        // Phishing blocks have no observer on the page: only an update action reloads it.
        onDb(() -> {
            DBHelper.getDatabase(app).phishingBlockRecordDao().insert(new PhishingBlockRecord("http://bad.example", System.currentTimeMillis()));
            return null;
        });
        // The scan mode and scanning flag are set so the broadcast's reset is visible: the mode
        // returns to "quick" and the flag to false.
        DeviceSecurityUtils.setScanMode(app, "full");
        DGDeviceFragment.isScanning = true;
        // The action is the package name plus ".MAIN_UPDATE".
        app.sendBroadcast(new Intent(app.getPackageName() + ".MAIN_UPDATE"));
        waitFor(() -> DGDeviceFragment.weekPhishingBlocks == 1);

        assertEquals(1, DGDeviceFragment.phishingBlockTotal);
        assertEquals("quick", DeviceSecurityUtils.getScanMode(app));
        assertFalse(DGDeviceFragment.isScanning);
    }

    private DGDeviceFragment openDashboard() {
        // postCreate and visible run after start so the pager and its fragments are attached;
        // idling lets the fragment transactions complete.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (DGDeviceFragment) main.pagerAdapter.deviceFragment;
    }

    /**
     * Returns the y values of the chart's first data set, oldest day first. A chart without data
     * gives an empty list, so waitFor's comparison fails instead of throwing.
     */
    private static List<Float> bars(DGDeviceFragment page) {
        List<Float> values = new ArrayList<>();
        if (page.trendChart.chart.getBarData() != null) {
            for (BarEntry entry : page.trendChart.chart.getBarData().getDataSets().get(0).getEntries()) {
                values.add(entry.getY());
            }
        }
        return values;
    }

    private static void assertDrawable(int expected, ImageView view) {
        // The shadow drawable records the resource it was inflated from, so icons are compared by
        // resource id.
        assertEquals(expected, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    /** Room refuses the main thread, which is the test thread here. */
    private static <T> T onDb(Callable<T> work) throws Exception {
        ExecutorService thread = Executors.newSingleThreadExecutor();
        try {
            // get() blocks until the work is done and rethrows its failure; the thread is shut
            // down even when it fails.
            return thread.submit(work).get();
        } finally {
            thread.shutdown();
        }
    }

    /** Lets the io-thread loads finish and their results reach the main thread (at most ~3 s). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 times, sleeping 10 ms each time so background loads can progress, and
        // idles the looper to deliver their results.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Loads started by the last change may still be running; let them land too.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
