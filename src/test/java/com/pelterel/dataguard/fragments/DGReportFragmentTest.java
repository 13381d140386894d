/*
 * Robolectric tests of the report page, which is DGAttackResultActivity opened with the "From"
 * extra set to "Report". Each test first seeds the database and starts MainActivity, so that the
 * home page fills DGDeviceFragment's static counters. It then opens the report and reads its scan
 * text, its first issues tab title and its fixed-apps section. Counting and list rebuilding finish
 * after the call that starts them. For that reason, checks go through waitFor, which pumps the
 * main looper between polls. The second child of the date bar switches the figures to the month
 * and the first switches them back to the week.
 */
package com.pelterel.dataguard.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.pelterel.dataguard.MainActivity;
import com.pelterel.dataguard.NetworkTestSupport;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.TestState;
import com.pelterel.dataguard.activitys.DGAttackResultActivity;
import com.pelterel.dataguard.database.DBHelper;
import com.pelterel.dataguard.database.MalApp;
import com.pelterel.dataguard.database.NetworkScan;
import com.pelterel.dataguard.database.PhishingBlockRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import unnamed.PrivacySection;

/**
 * The report page (DGAttackResultActivity with From=Report) showing the figures that the home
 * page's DGDeviceFragment.loadScanData counted from the stored records.
 */
@RunWith(RobolectricTestRunner.class)
public class DGReportFragmentTest {

    /**
     * Milliseconds in a day (86,400,000). The field is long so that 60 * DAY, which is
     * 5,184,000,000 and does not fit in an int, is computed in long arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before each test so that each one starts from TestState.reset rather than from
        // whatever an earlier test left.
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void dateBarSwitchesFromWeekToMonthFigures() throws Exception {
        long now = System.currentTimeMillis();
        long old = now - 60 * DAY; // inside the twelve-month window, outside the week
        // db runs the inserts on a separate thread and joins it, so every row is stored before
        // MainActivity starts counting.
        db(() -> {
            DBHelper db = DBHelper.getDatabase(app);
            // Two checks fall within the week: an unsafe "Cafe" with a MITM attack and a safe
            // "Home". A third unsafe check with an ARP attack is 60 days old.
            db.networkScanDao().insert(
                    new NetworkScan("Cafe", "aa:bb", "no", "HIGH", "no", "bad", "MITM", false, now - 60_000),
                    new NetworkScan("Home", "ee:ff", "no", "LOW", "no", "ok", "", true, now - 120_000),
                    new NetworkScan("Hotel", "cc:dd", "no", "HIGH", "no", "bad", "ARP", false, old));
            // Two blocked URLs fall within the week and two are old, which gives 2 blocks for the
            // week and 4 for the month.
            db.phishingBlockRecordDao().insert(new PhishingBlockRecord("http://a.example", now - 60_000),
                    new PhishingBlockRecord("http://b.example", now - 120_000),
                    new PhishingBlockRecord("http://c.example", old),
                    new PhishingBlockRecord("http://d.example", old - 1000));
            // One app was fixed this week and one 60 days ago.
            db.malAppDao().insert(resolved("com.fixed.week", "Fixed Week", now - 60_000),
                    resolved("com.fixed.old", "Fixed Old", old));
        });
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the home page has counted all 5 month records (2 apps plus 3 network checks)
        // and both fixed apps. The report reads these counts.
        waitFor(() -> DGDeviceFragment.monthTotal == 5 && DGDeviceFragment.resolvedCount == 2);

        Intent intent = new Intent(app, DGAttackResultActivity.class).putExtra("From", "Report");
        DGAttackResultActivity activity = Robolectric.buildActivity(DGAttackResultActivity.class, intent).setup().get();
        DGReportFragment report = (DGReportFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_main_container);
        String appsTitle = app.getString(R.string.page_report_risk_apps);
        // The report opens on the week, so it shows only the app fixed this week. Polling
        // continues until the section exists, because appRows returns -1 before that.
        waitFor(() -> appRows(report, appsTitle) == 1);

        // Week: 3 records scanned (1 app, 2 network checks), 2 blocks + 1 attack + 1 fixed app.
        assertEquals(String.format(app.getString(R.string.page_report_have_scanned), 3), report.scanText.getText().toString());
        assertEquals(String.format(app.getString(R.string.text_issues_button), 4), tabTitle(report, 0));
        assertEquals(1, appRows(report, appsTitle));

        // Selects the month. The wait for 2 rows covers the rebuild, during which the section may
        // be missing.
        report.dateBar.getChildAt(1).performClick();
        waitFor(() -> appRows(report, appsTitle) == 2);

        // Month: 5 records scanned (2 apps, 3 network checks), 4 blocks + 2 attacks + 2 fixed apps.
        assertEquals(String.format(app.getString(R.string.page_report_have_scanned), 5), report.scanText.getText().toString());
        assertEquals(String.format(app.getString(R.string.text_issues_button), 8), tabTitle(report, 0));
        assertEquals(2, appRows(report, appsTitle));

        // Switching back must restore the week figures, which shows the values are recomputed for
        // each range rather than accumulated.
        report.dateBar.getChildAt(0).performClick();
        waitFor(() -> appRows(report, appsTitle) == 1);
        assertEquals(String.format(app.getString(R.string.page_report_have_scanned), 3), report.scanText.getText().toString());
        assertEquals(1, appRows(report, appsTitle));
    }

    @Test
    public void unsafeWifiWithNoRecordedAttackCountsNoIssueBelowZero() throws Exception {
        // The SSID is given in quotes, as the platform reports Wi-Fi SSIDs.
        NetworkTestSupport.connectWifi("\"Cafe\"", "aa:bb:cc:dd:ee:ff");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registers the active connection under TYPE_WIFI, so lookups by network type see a Wi-Fi
        // connection.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, cm.getActiveNetworkInfo());
        // The platform only reveals the Wi-Fi SSID to apps that hold fine location permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(MainActivity.class).setup();

        Intent intent = new Intent(app, DGAttackResultActivity.class).putExtra("From", "Report");
        DGAttackResultActivity activity = Robolectric.buildActivity(DGAttackResultActivity.class, intent).setup().get();
        DGReportFragment report = (DGReportFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_main_container);
        // Runs the work the report posted to the main looper while it was created.
        shadowOf(Looper.getMainLooper()).idle();

        // The connected Wi-Fi counts as unsafe, yet no attack is stored. The issue count must read
        // 0 for both the week and the month, never a negative number.
        assertFalse(report.isWifiSafe());
        assertEquals(String.format(app.getString(R.string.text_issues_button), 0), tabTitle(report, 0));
        report.dateBar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.format(app.getString(R.string.text_issues_button), 0), tabTitle(report, 0));
    }

    /**
     * Builds an app with status 0 and a fixed time stored as a decimal string one second after
     * discovery; for example, found at now - 60,000 gives fixed at now - 59,000.
     */
    private static MalApp resolved(String packageName, String name, long foundTime) {
        MalApp app = new MalApp(packageName, name, "HIGH", "Trojan", foundTime);
        app.status = 0;
        app.setFixedTime(String.valueOf(foundTime + 1000));
        return app;
    }

    /** Fixed apps listed; -1 while the list is being rebuilt. */
    private static int appRows(DGReportFragment report, String appsTitle) {
        // Sections are keyed by their title string. Any value other than a PrivacySection,
        // including null, is reported as -1.
        Object section = report.adapter.sections.get(appsTitle);
        return section instanceof PrivacySection ? ((PrivacySection) section).items.size() : -1;
    }

    private static String tabTitle(DGReportFragment report, int index) {
        return ((TextView) report.issuesBar.getChildAt(index)).getText().toString();
    }

    private static void db(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times with 10 ms sleeps, about two seconds in all. It returns without
        // failing, so a condition that never holds shows up in the assertions that follow.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final idle runs work that was posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
