/*
 * Tests AppScanService end to end with the detection SDK's real scan. ScanSpy shadows
 * ZDetectionInternal.startMalwareScan to record each package list, then calls through the Sdk
 * reflector interface to the SDK's own method; the Config annotation instruments the SDK package
 * so the shadow applies. setUp installs two user apps and one system app. Threats are fed to the
 * engine with ZEngine.reportThreat before a scan, and runService builds, creates and starts the
 * service from the intent the app queued. The tests then wait on broadcasts, stored MalApp rows or
 * the pages' lists, check the package list the SDK was handed, and check the watchdog's broadcasts
 * when feedback stalls.
 */
package com.pelterel.dataguard.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelterel.dataguard.TestState;
import com.pelterel.dataguard.activitys.DGMalAppListActivity;
import com.pelterel.dataguard.database.AppSafetyRecord;
import com.pelterel.dataguard.database.DBHelper;
import com.pelterel.dataguard.database.MalApp;
import com.pelterel.dataguard.fragments.DGAppSafetyFragment;
import com.pelterel.dataguard.fragments.MalAppFragment;
import com.prinevia.zdetection.db.model.Threat;
import com.prinevia.zdetection.internal.MalwareScanCallback;
import com.prinevia.zdetection.internal.ZDetectionInternal;
import com.prinevia.zdetection.internal.ZEngine;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.DeviceSecurityUtils;

/**
 * The app scan from its start (the scan request), through the SDK's malware scan (the threat
 * delivered as the engine would, through ZEngine.reportThreat), to the stored rows and the pages.
 * A spy on ZDetectionInternal.startMalwareScan records the package list the app hands the SDK and
 * then runs the SDK's own scan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppScanServiceTest.ScanSpy.class, instrumentedPackages = "com.prinevia.zdetection.internal")
public class AppScanServiceTest {

    @Implements(ZDetectionInternal.class)
    public static class ScanSpy {
        /**
         * The list is static, so setUp clears it before each test. It is copy-on-write, so reads
         * on the test thread are safe while another thread adds to it.
         */
        static final List<List<String>> handed = new CopyOnWriteArrayList<>();

        @Implementation
        protected static void startMalwareScan(Context context, MalwareScanCallback receiver, List<String> packages) {
            // A copy is kept, so later changes to the caller's list do not alter what was
            // recorded.
            handed.add(new ArrayList<>(packages));
            // The call goes through the reflector's direct path to the real SDK method, bypassing
            // this shadow, so the scan still runs and reports threats.
            reflector(Sdk.class).startMalwareScan(context, receiver, packages);
        }
    }

    @ForType(ZDetectionInternal.class)
    interface Sdk {
        @Static
        @Direct
        void startMalwareScan(Context context, MalwareScanCallback receiver, List<String> packages);
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        ScanSpy.handed.clear();
        app = RuntimeEnvironment.getApplication();
        install("com.example.alpha", 0);
        install("com.example.beta", 0);
        // The system app carries FLAG_SYSTEM, so the test can check that it is left out of the
        // list the SDK receives.
        install("com.example.sys", ApplicationInfo.FLAG_SYSTEM);
    }

    @Test
    public void userScanHandsTheSdkTheInstalledNonSystemAppsOnlyForASubscriber() throws Exception {
        // Without a subscription, the user scan request starts no service.
        AppScanService.startUserScan(app);
        assertNull(shadowOf(app).getNextStartedService());

        // Both apps are held as malware: the service stores them from the SDK's list and the scan
        // reports them again; each keeps one active row.
        ZEngine.reportThreat(Uri.parse("threat://1"), malware("u1", "com.example.alpha", "Alpha", "TROJAN"));
        ZEngine.reportThreat(Uri.parse("threat://2"), malware("u2", "com.example.beta", "Beta", "SPYWARE;ADWARE"));
        // Storing "1" with storeAndSync makes the second request queue the service.
        DeviceSecurityUtils.storeAndSync(app, "1");
        AppScanService.startUserScan(app);
        // The queued intent is run directly, and the MAIN_UPDATE broadcast is taken as the end of
        // the scan before the checks.
        runService(shadowOf(app).getNextStartedService());
        waitFor(() -> broadcasts().contains(app.getPackageName() + ".MAIN_UPDATE"));

        // The lists are compared as sets, so only membership is checked and not the order in which
        // the apps reach the SDK. The system app must be absent.
        assertEquals(new HashSet<>(Arrays.asList("com.example.alpha", "com.example.beta")),
                new HashSet<>(ScanSpy.handed.get(0)));
        List<String> rows = new ArrayList<>();
        for (MalApp row : Executors.newSingleThreadExecutor().submit(
                () -> DBHelper.getDatabase(app).malAppDao().getAllMalApp()).get()) {
            rows.add(row.getPackageName());
        }
        // The rows are sorted so the comparison depends only on which packages are stored.
        Collections.sort(rows);
        assertEquals(Arrays.asList("com.example.alpha", "com.example.beta"), rows);
    }

    @Test
    public void malwareTheSdkReportsForANewAppIsStoredAndShownByTheAppPageAndTheMaliciousAppList() throws Exception {
        DGMalAppListActivity list = Robolectric.buildActivity(DGMalAppListActivity.class).setup().get();
        // The malicious-app list is open before the scan, so it must refresh itself when the scan
        // ends.
        MalAppFragment malApps = (MalAppFragment) list.getSupportFragmentManager().findFragmentByTag("MalAppFragment");
        // The app page's own host, MainActivity, stops in onResume at a hidden service name (a
        // known stop), so the page sits in a plain activity.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DGAppSafetyFragment safety = new DGAppSafetyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, safety).commitNow();
        // The app page's loading view goes away once its first load has finished, and that load
        // happens before any malware is known.
        waitFor(() -> safety.mLoadView.getVisibility() == View.GONE);
        assertEquals(0, malApps.apps.size());

        // A newly installed app (PackageChangeReceiver's "added" branch calls AppScanService.scan;
        // its hidden action names are a known stop) that the engine holds as malware.
        ZEngine.reportThreat(Uri.parse("threat://1"), malware("u1", "com.example.alpha", "Alpha", "TROJAN"));
        DeviceSecurityUtils.storeAndSync(app, "1");
        // scan with one package name queues the service for that app alone.
        AppScanService.scan(app, "com.example.alpha");
        runService(shadowOf(app).getNextStartedService());
        // Both pages must update: the list gets one row, and the app page records alpha as UnSafe.
        waitFor(() -> malApps.apps.size() == 1 && safety.records.contains(
                new AppSafetyRecord("Alpha", "com.example.alpha", "UnSafe")));

        // Only the named package was handed to the SDK, not every installed app.
        assertEquals(Arrays.asList("com.example.alpha"), ScanSpy.handed.get(0));
        MalApp row = malApps.apps.get(0);
        assertEquals("com.example.alpha", row.getPackageName());
        assertEquals("Alpha", row.getAppName());
        assertEquals("TROJAN", row.getClassification());
        assertEquals(1, malApps.mListview.getAdapter().getItemCount());
    }

    @Test
    public void watchdogTellsThePagesOnlyWhenTheScanFeedbackStallsPastTheTimeout() throws Exception {
        DeviceSecurityUtils.storeAndSync(app, "1");
        AppScanService.scan(app, "com.example.alpha");
        AppScanService service = runService(shadowOf(app).getNextStartedService());
        String appUpdate = app.getPackageName() + ".APP_UPDATE";
        String mainUpdate = app.getPackageName() + ".MAIN_UPDATE";
        // The scan of one package runs to its MAIN_UPDATE broadcast before the watchdog is
        // exercised.
        waitFor(() -> broadcasts().contains(mainUpdate));

        // Clearing the recorded broadcasts means the following checks see only what the watchdog
        // sends.
        shadowOf(app).clearBroadcastIntents();
        // Feedback right after the scan is recent, so the check must send nothing.
        runWatchdog(service);
        assertTrue(broadcasts().isEmpty());

        // lastFeedbackTime is moved back by the timeout plus one minute, converted to
        // milliseconds, so it lies just past the limit.
        AppScanService.lastFeedbackTime = System.currentTimeMillis() - (AppScanService.scanTimeoutMinutes + 1) * 60 * 1000L;
        runWatchdog(service);
        // Past the timeout the watchdog sends APP_UPDATE and then MAIN_UPDATE, in that order.
        assertEquals(Arrays.asList(appUpdate, mainUpdate), broadcasts());
    }

    private void runWatchdog(AppScanService service) throws InterruptedException {
        // sendEmptyMessage and post both queue on the same handler with no delay, so countDown
        // runs only after the message has been handled. Awaiting the latch makes the check's
        // effects visible before the assertions, and the test fails if that takes more than 2 s.
        CountDownLatch checked = new CountDownLatch(1);
        service.handler.sendEmptyMessage(993344);
        service.handler.post(checked::countDown);
        assertTrue(checked.await(2, TimeUnit.SECONDS));
    }

    private List<String> broadcasts() {
        // Shadow broadcast intents are listed in send order, so callers can compare exact
        // sequences.
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    private AppScanService runService(Intent intent) {
        // create followed by startCommand with flags 0 and start ID 1 delivers the intent to
        // onStartCommand, as a real start would.
        return Robolectric.buildService(AppScanService.class, intent).create().startCommand(0, 1).get();
    }

    private void install(String pkg, int flags) {
        // The ApplicationInfo carries the flags, so code that checks for system apps can see
        // FLAG_SYSTEM.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    static Threat malware(String uuid, String pkg, String name, String malwareName) throws Exception {
        // Threat.create builds the threat from these JSON fields, and the UUID is then set on the
        // created object.
        Threat threat = Threat.create(new JSONObject().put("legacyThreatId", 1).put("PackageName", pkg)
                .put("AppName", name).put("MalwareName", malwareName));
        threat.threatUUID = uuid;
        return threat;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // This is the same bounded poll as elsewhere: up to 200 rounds of a 10 ms sleep and a
        // main-looper idle, about 2 s, with a final assertion that fails if the condition never
        // held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
