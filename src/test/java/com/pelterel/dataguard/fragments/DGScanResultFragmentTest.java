/*
 * Robolectric tests of the scan result screen. Two installed malicious apps and two network
 * attacks are stored, and DGScanResultActivity is opened. The tests check three things: the threat
 * count taken from the home page, the apps and network sections, and what the RecyclerView
 * actually shows. Rows are read only after rowNames forces a measure and layout pass, since the
 * list has no child views before one. The tests also check that a section header collapses and
 * expands its rows. Finally, an APP_UPDATE broadcast must reload the apps and drop those no longer
 * installed.
 */
package com.pelterel.dataguard.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.dataguard.MainActivity;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.TestState;
import com.pelterel.dataguard.activitys.DGScanResultActivity;
import com.pelterel.dataguard.database.DBHelper;
import com.pelterel.dataguard.database.MalApp;
import com.pelterel.dataguard.database.NetworkScan;
import com.pelterel.dataguard.database.PrivacyItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.PrivacySection;

/**
 * The scan result screen (DGScanResultActivity hosting DGScanResultFragment) over stored findings;
 * its threat count comes from what the home page (MainActivity's DGDeviceFragment) counted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class DGScanResultFragmentTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test starts from TestState.reset.
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
        // These lists are static in MainActivity, so they keep their contents across activities
        // and tests unless cleared here.
        MainActivity.unsafePrivacyItems.clear();
        MainActivity.warningPrivacyItems.clear();
    }

    @Test
    public void listsStoredMaliciousAppsAndNetworkFindingsWithTheThreatCount() throws Exception {
        storeTwoAppsAndTwoAttacks();
        // The scan result screen reads DGDeviceFragment's counters, so the home page must count
        // first.
        Robolectric.buildActivity(MainActivity.class).setup(); // home counts the stored findings
        // The two stored apps give threatAppCount 2. Adding the unsafe newest network check gives
        // a totalRisk of 3.
        waitFor(() -> DGDeviceFragment.threatAppCount == 2 && DGDeviceFragment.totalRisk == 3);
        DGScanResultFragment fragment = openResultScreen();

        // totalRisk 3 (two apps, the newest network check unsafe) plus 1: the last attack is unfixed.
        assertEquals(String.format(app.getString(R.string.n_all_threats_detected), 4),
                fragment.mResultStrStatus.getText().toString());
        // The apps section holds one row for each stored app: "Bad One" and "Bad Two".
        PrivacySection apps = (PrivacySection) fragment.adapter.sections.get(app.getString(R.string.safe_apps_title));
        assertEquals(2, apps.items.size());
        // Only the newest network check is examined: one network row for the two attacks.
        PrivacySection network = (PrivacySection) fragment.adapter.sections.get(app.getString(R.string.safe_network_title));
        assertEquals(1, network.items.size());
        assertEquals("Network", network.items.get(0).getPrivacy_name());

        // These are the texts as laid out, so a row hidden from view or never bound would be
        // missing.
        List<String> shown = rowNames(fragment.mListview);
        assertTrue(shown.toString(), shown.contains("Bad One"));
        assertTrue(shown.toString(), shown.contains("Bad Two"));
        assertTrue(shown.toString(), shown.contains(app.getString(R.string.ws_security_content)));
    }

    @Test
    public void sectionHeaderTogglesItsItems() throws Exception {
        storeTwoAppsAndTwoAttacks();
        DGScanResultFragment fragment = openResultScreen();
        // Row count with every section expanded, including the header rows.
        int rows = fragment.adapter.getItemCount();
        String appsTitle = app.getString(R.string.safe_apps_title);

        // Collapsing the apps header removes its two item rows (rows - 2); the header itself
        // stays.
        header(fragment.mListview, appsTitle).performClick();
        idle();
        assertFalse(((PrivacySection) fragment.adapter.sections.get(appsTitle)).expanded);
        assertEquals(rows - 2, fragment.adapter.getItemCount());
        assertFalse(rowNames(fragment.mListview).contains("Bad One"));

        // A second click on the same header expands the section and restores the original count.
        header(fragment.mListview, appsTitle).performClick();
        idle();
        assertEquals(rows, fragment.adapter.getItemCount());
        assertTrue(rowNames(fragment.mListview).contains("Bad One"));
    }

    @Test
    public void appUpdateBroadcastReloadsTheAppsWithoutUninstalledOnes() throws Exception {
        storeTwoAppsAndTwoAttacks();
        DGScanResultFragment fragment = openResultScreen();
        // Uninstalling one package leaves its stored record in place. Only the reload is expected
        // to drop it.
        shadowOf(app.getPackageManager()).deletePackage("com.bad.two");

        // The action is the app's package name followed by ".APP_UPDATE". This is the broadcast
        // the fragment reloads on.
        app.sendBroadcast(new Intent(app.getPackageName() + ".APP_UPDATE"));
        String appsTitle = app.getString(R.string.safe_apps_title);
        // The reload finishes after the broadcast returns, so the test polls until the apps
        // section is down to one name.
        waitFor(() -> names((PrivacySection) fragment.adapter.sections.get(appsTitle)).size() == 1);

        assertEquals(Collections.singletonList("Bad One"), names((PrivacySection) fragment.adapter.sections.get(appsTitle)));
        assertFalse(rowNames(fragment.mListview).contains("Bad Two"));
    }

    /** Two installed malicious apps and two network attacks. */
    private void storeTwoAppsAndTwoAttacks() throws Exception {
        // Both packages are installed, so the apps count as present; the reload test later removes
        // one.
        install("com.bad.one");
        install("com.bad.two");
        long now = System.currentTimeMillis();
        db(() -> {
            // Both apps use the default status. Both scans are unsafe, and the newer one (now -
            // 3000) is the one the screen examines.
            DBHelper.getDatabase(app).malAppDao().insert(
                    new MalApp("com.bad.one", "Bad One", "HIGH", "Trojan", now - 1000),
                    new MalApp("com.bad.two", "Bad Two", "HIGH", "Spyware", now - 2000));
            DBHelper.getDatabase(app).networkScanDao().insert(
                    new NetworkScan("Cafe", "aa:bb", "no", "HIGH", "no", "bad", "MITM", false, now - 3000),
                    new NetworkScan("Hotel", "cc:dd", "no", "HIGH", "no", "bad", "ARP", false, now - 4000));
        });
    }

    /**
     * Opens a fresh result activity and waits until both the apps and the network sections are
     * built before returning the fragment.
     */
    private DGScanResultFragment openResultScreen() throws Exception {
        DGScanResultActivity activity = Robolectric.buildActivity(DGScanResultActivity.class).setup().get();
        DGScanResultFragment fragment = (DGScanResultFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("DGScanResultFragment");
        waitFor(() -> fragment.adapter.sections.get(app.getString(R.string.safe_apps_title)) instanceof PrivacySection
                && fragment.adapter.sections.get(app.getString(R.string.safe_network_title)) instanceof PrivacySection);
        return fragment;
    }

    private void install(String packageName) {
        // A minimal PackageInfo, with only the package name set on it and on its ApplicationInfo,
        // is enough for the shadow package manager to list it.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static List<String> names(PrivacySection section) {
        List<String> names = new ArrayList<>();
        for (PrivacyItem item : section.items) {
            names.add(item.getMalApp().getAppName());
        }
        return names;
    }

    /** Texts of the rows' nameText views as the list shows them. */
    private static List<String> rowNames(RecyclerView list) {
        // RecyclerView creates its children only in layout. A 1080×8000 exact size is tall enough
        // to lay out every row of these short lists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.nameText);
            // Header rows lack nameText, and some rows may hide it; isShown skips both so that
            // only visible names are returned.
            if (name != null && name.isShown()) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static View header(RecyclerView list, String title) {
        // Lays the list out first, so that its header rows exist as children.
        rowNames(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView titleView = list.getChildAt(i).findViewById(R.id.titleView);
            if (titleView != null && title.contentEquals(titleView.getText())) {
                // The click target is the header's expandView, not the title text view.
                return list.getChildAt(i).findViewById(R.id.expandView);
            }
        }
        // Fails the test if no header with that title has been laid out.
        throw new AssertionError("no header " + title);
    }

    /**
     * Runs the work on a new thread and joins it, so the caller sees the writes once this returns.
     */
    private static void db(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to about two seconds (200 × 10 ms) and does not fail on timeout. The last
        // idle runs any work posted after the condition became true.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        idle();
    }
}
