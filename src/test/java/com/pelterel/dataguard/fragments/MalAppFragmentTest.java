/*
 * Tests the malicious-app list as DGMalAppListActivity shows it through its MalAppFragment. Three
 * MalApp rows are stored, and only one of their packages is installed in the shadow package
 * manager. The list must keep the installed app and the APK file path and leave out the
 * uninstalled package. After that app is deleted and an APP_UPDATE broadcast is sent, the reloaded
 * list must drop it too. A local waitFor polls the fragment's apps field while idling the main
 * looper.
 */
package com.pelterel.dataguard.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.pelterel.dataguard.R;
import com.pelterel.dataguard.TestState;
import com.pelterel.dataguard.activitys.DGMalAppListActivity;
import com.pelterel.dataguard.database.DBHelper;
import com.pelterel.dataguard.database.MalApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * The malicious-app list, started as the app starts it (DGMalAppListActivity hosting
 * MalAppFragment), over stored rows.
 */
@RunWith(RobolectricTestRunner.class)
public class MalAppFragmentTest {

    /**
     * The Robolectric application, fetched again after each reset, used for the package manager,
     * the database and broadcasts.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void listShowsApkFilesAndInstalledAppsAndDropsAnAppOnceItIsUninstalled() throws Exception {
        // Only alpha is installed and gone is not, so gone's stored row has to be left out even
        // though the scan stored it.
        install("com.example.alpha");
        // Rows as the scan stored them, one for an app that has since been removed.
        Executors.newSingleThreadExecutor().submit(() -> DBHelper.getDatabase(app).malAppDao().insert(
                new MalApp("com.example.alpha", "Alpha", "HIGH", "TROJAN", 3000L),
                new MalApp("com.example.gone", "Gone", "HIGH", "SPYWARE", 2000L),
                new MalApp("/sdcard/Download/bad.apk", "bad.apk", "HIGH", "ADWARE", 1000L))).get();

        // The insert ran on its own executor and get() blocked until it finished, so all three
        // rows are stored before the activity starts loading.
        ActivityController<DGMalAppListActivity> screen = Robolectric.buildActivity(DGMalAppListActivity.class).setup();
        DGMalAppListActivity activity = screen.get();
        MalAppFragment fragment = (MalAppFragment) activity.getSupportFragmentManager().findFragmentByTag("MalAppFragment");
        // Two of the three rows remain: alpha and the APK path, whose path is kept even though it
        // is no installed package. Their order matches both the insertion order and newest first.
        waitFor(() -> fragment.apps.size() == 2);
        assertEquals(List.of("com.example.alpha", "/sdcard/Download/bad.apk"), packages(fragment.apps));
        // Measuring and laying out the list creates its row views, so the first child can be read.
        fragment.mListview.measure(0, 0);
        fragment.mListview.layout(0, 0, 1000, 2000);
        TextView firstName = fragment.mListview.getChildAt(0).findViewById(R.id.mal_app_name);
        assertEquals("Alpha", firstName.getText().toString());

        // The page reloads on the APP_UPDATE broadcast and leaves out the app removed meanwhile.
        shadowOf(app.getPackageManager()).deletePackage("com.example.alpha");
        // The action string is the package name plus .APP_UPDATE; the reload this triggers should
        // now find alpha uninstalled.
        app.sendBroadcast(new Intent(app.getPackageName() + ".APP_UPDATE"));
        waitFor(() -> fragment.apps.size() == 1);
        assertEquals(List.of("/sdcard/Download/bad.apk"), packages(fragment.apps));

        // Back closes the list; its rows leave the window.
        activity.onBackPressed();
        // onBackPressed finishes the activity. The controller then drives pause, stop and destroy
        // so the page goes through the rest of its lifecycle.
        assertTrue(activity.isFinishing());
        screen.pause().stop().destroy();
    }

    /**
     * Registers a bare PackageInfo with only the package name, which is enough for the package to
     * count as installed in this test.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static List<String> packages(List<MalApp> apps) {
        List<String> names = new ArrayList<>();
        for (MalApp malApp : apps) {
            names.add(malApp.getPackageName());
        }
        return names;
    }

    /**
     * Polls up to 200 times, sleeping 10 ms and running queued main-looper tasks on each pass, so
     * it waits about 2 s at most. The final assertTrue fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
