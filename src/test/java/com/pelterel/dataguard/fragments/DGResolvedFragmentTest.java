/*
 * Robolectric test of the resolved screen. It stores two fixed apps, one unfixed APK and one
 * network attack. It then starts MainActivity and waits for DGDeviceFragment's static counters to
 * reach 2 resolved apps and 1 attack. Next it opens DGResolvedActivity and checks three things:
 * the status text, the app rows and the aggregated network attack row. waitFor pumps the main
 * looper while the lists are built.
 */
package com.pelterel.dataguard.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pelterel.dataguard.MainActivity;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.TestState;
import com.pelterel.dataguard.activitys.DGResolvedActivity;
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

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.PrivacySection;

/**
 * The resolved screen (DGResolvedActivity hosting DGResolvedFragment) after the home page has
 * counted the stored records.
 */
@RunWith(RobolectricTestRunner.class)
public class DGResolvedFragmentTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test starts from TestState.reset.
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void listsResolvedAppsAndNetworkAttacks() throws Exception {
        long now = System.currentTimeMillis();
        // The inserts run on a separate thread that is joined, so all rows are stored before the
        // home page counts them.
        db(() -> {
            DBHelper db = DBHelper.getDatabase(app);
            // The third app is built without resolved(), so it gets neither status 0 nor a fixed
            // time. It must stay out of the resolved list.
            db.malAppDao().insert(resolved("com.fixed.one", "Fixed One", now - 1000),
                    resolved("com.fixed.two", "Fixed Two", now - 2000),
                    new MalApp("/sdcard/open.apk", "open.apk", "HIGH", "Trojan", now - 3000));
            db.networkScanDao().insert(new NetworkScan("Cafe", "aa:bb", "no", "HIGH", "no", "bad", "MITM", false, now - 4000));
        });
        Robolectric.buildActivity(MainActivity.class).setup();
        // The resolved screen relies on these home-page counts, so they must be in place before
        // the screen opens.
        waitFor(() -> DGDeviceFragment.resolvedCount == 2 && DGDeviceFragment.allNetworkAttacks == 1);

        DGResolvedActivity activity = Robolectric.buildActivity(DGResolvedActivity.class).setup().get();
        DGResolvedFragment fragment = (DGResolvedFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("DGResolvedFragment");
        String appsTitle = app.getString(R.string.safe_apps_title);
        String networksTitle = app.getString(R.string.safe_networks_title);
        // Both sections must exist before they are read; until then the map value is not a
        // PrivacySection.
        waitFor(() -> fragment.adapter.sections.get(appsTitle) instanceof PrivacySection
                && fragment.adapter.sections.get(networksTitle) instanceof PrivacySection);

        // 1 network attack + 2 resolved apps; the unresolved APK is not among them.
        assertEquals(String.format(app.getString(R.string.n_all_threats_resolved), 3),
                fragment.mResultStrStatus.getText().toString());
        List<String> apps = new ArrayList<>();
        // Each app row must carry the "Resolved" type and a MalApp, whose name is collected.
        for (PrivacyItem item : ((PrivacySection) fragment.adapter.sections.get(appsTitle)).items) {
            assertEquals("Resolved", item.getPrivacy_type());
            apps.add(item.getMalApp().getAppName());
        }
        assertEquals(2, apps.size());
        assertTrue(apps.toString(), apps.contains("Fixed One") && apps.contains("Fixed Two"));
        // The network section folds all attacks into one "Attack_WIFI" row, whose size is the
        // attack count: 1 for the single stored scan.
        PrivacyItem attacks = ((PrivacySection) fragment.adapter.sections.get(networksTitle)).items.get(0);
        assertEquals("Attack_WIFI", attacks.getPrivacy_name());
        assertEquals(1, attacks.getPrivacy_size());
    }

    private static MalApp resolved(String packageName, String name, long foundTime) {
        MalApp app = new MalApp(packageName, name, "HIGH", "Trojan", foundTime);
        app.status = 0;
        // Marks the app resolved with status 0 and a fixed time 500 ms after discovery, stored as
        // a decimal string.
        app.setFixedTime(String.valueOf(foundTime + 500));
        return app;
    }

    private static void db(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to about two seconds (200 tries of 10 ms), pumping the main looper each
        // time. It returns quietly on timeout and idles once more at the end.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
