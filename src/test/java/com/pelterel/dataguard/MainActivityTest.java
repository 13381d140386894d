/*
 * Exercises MainActivity under Robolectric, with a new SubscriptionServer behind AppConstants.TAG
 * for every test. The tests cover the unsubscribed launch, the five-page pager and its bottom
 * navigation, the "To" extra that opens the report panel or the malicious-app list, and the chain
 * of permission dialogs. subscribe stores user "1" and sets isIntroOpened and first_permission, so
 * subscribed launches do not open the tutorial. Subscribed tests build the activity only through
 * create and start, adding visible for the report panel. idle moves the main-looper clock forward
 * so delayed posts run.
 */
package com.pelterel.dataguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelterel.dataguard.activitys.DGMalAppListActivity;
import com.pelterel.dataguard.fragments.DGDeviceFragment;
import com.pelterel.dataguard.fragments.DGMoreFragment;
import com.pelterel.dataguard.fragments.DGSettingFragment;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import subscription.SubscriptionServer;
import unnamed.AppConstants;
import unnamed.DeviceSecurityUtils;
import unnamed.OverviewFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;
    private SubscriptionServer server;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
        // A fresh server per test, stopped in tearDown, keeps one test's records from reaching the
        // next.
        server = new SubscriptionServer(0, Collections.emptyMap());
        server.start();
        AppConstants.TAG = "http://localhost:" + server.port() + "/subscription?uuid=";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A subscribed user who has seen the tutorial (the runner's and tests' own doing). */
    private void subscribe() {
        DeviceSecurityUtils.storeAndSync(app, "1");
        // Both flags go to myPrefs with commit, so they are written before the activity reads
        // them.
        app.getSharedPreferences("myPrefs", 0).edit().putBoolean("isIntroOpened", true)
                .putBoolean("first_permission", true).commit();
    }

    private void idle(long millis) {
        // idleFor runs every task that comes due within the given time. A plain idle would leave
        // delayed posts waiting, such as the prompt posted 0.5 s after onCreate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void launcherStartsBindsItsViewsAndShowsTheSubscriptionViewWhenUnsubscribed() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must resolve to MainActivity, so the intent built here is
        // the one the host would use.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertNotNull(activity.mViewPager);
        assertNotNull(activity.mBottomAppBar);
        // When unsubscribed, the subscription view shows and the report panel stays hidden.
        assertEquals(View.VISIBLE, activity.mSubView.getVisibility());
        assertEquals(View.GONE, activity.mReportView.getVisibility());
    }

    @Test
    public void subscribedThePagerHoldsFivePagesAndTheBottomNavigationSwitchesThem() {
        subscribe();
        // onResume stops at the second known stop (a hidden keyguard service name), so the screen
        // is taken as onCreate and onStart built it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().get();

        assertEquals(View.GONE, activity.mSubView.getVisibility());
        // Five pages in all, and positions 2 and 4 both hold a DGMoreFragment.
        assertEquals(5, activity.pagerAdapter.getCount());
        assertTrue(activity.pagerAdapter.getItem(0) instanceof DGDeviceFragment);
        assertTrue(activity.pagerAdapter.getItem(1) instanceof OverviewFragment);
        assertTrue(activity.pagerAdapter.getItem(2) instanceof DGMoreFragment);
        assertTrue(activity.pagerAdapter.getItem(3) instanceof DGSettingFragment);
        assertTrue(activity.pagerAdapter.getItem(4) instanceof DGMoreFragment);

        // The items are selected out of order, so each id is shown to set its own page rather than
        // step through them: setting 3, more 4, new 1, home 0.
        activity.mBottomAppBar.setSelectedItemId(R.id.navigation_setting);
        assertEquals(3, activity.mViewPager.getCurrentItem());
        activity.mBottomAppBar.setSelectedItemId(R.id.navigation_more);
        assertEquals(4, activity.mViewPager.getCurrentItem());
        activity.mBottomAppBar.setSelectedItemId(R.id.navigation_new);
        assertEquals(1, activity.mViewPager.getCurrentItem());
        activity.mBottomAppBar.setSelectedItemId(R.id.navigation_home);
        assertEquals(0, activity.mViewPager.getCurrentItem());
    }

    @Test
    public void theToExtraOpensTheReportPanelOrTheMaliciousAppList() {
        subscribe();
        Intent report = new Intent(app, MainActivity.class).putExtra("To", "report");
        // visible attaches the window. idle(200) then runs the tasks posted in that time before
        // the panel is checked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, report).create().start().visible().get();
        idle(200);
        assertEquals(View.VISIBLE, activity.mReportView.getVisibility());

        Intent malpp = new Intent(app, MainActivity.class).putExtra("To", "malpp");
        // With "malpp", create alone starts DGMalAppListActivity, and the application's queue of
        // started activities returns it.
        Robolectric.buildActivity(MainActivity.class, malpp).create();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DGMalAppListActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void thePermissionChainAsksForLocationFirstAndGoesOnOnceItIsGranted() {
        // On Wi-Fi without a subscription only the permission prompt runs, 0.5 s after onCreate.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A connected Wi-Fi network makes onCreate show mSubStopWifiView instead of sending the
        // subscription check.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.mSubStopWifiView.getVisibility());
        // 600 ms covers the prompt's 0.5 s delay.
        idle(600);

        AlertDialog location = ShadowAlertDialog.getLatestAlertDialog();
        // The message is compared with a string resource looked up by numeric id, so the test
        // follows whatever text that resource holds.
        assertEquals(activity.getString(2131821239),
                ((TextView) location.findViewById(android.R.id.message)).getText().toString());
        // The positive button leads to a runtime permission request, which the test then reads
        // from the activity's shadow.
        location.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);

        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        shadowOf(app).grantPermissions(asked);
        // Robolectric does not deliver the permission result itself. The test grants the
        // permissions, then calls the callback with the same request code and two GRANTED results.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle(100);

        // A new dialog showing a second resource string shows the chain has moved past location.
        AlertDialog next = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(2131821242),
                ((TextView) next.findViewById(android.R.id.message)).getText().toString());
    }
}
