/*
 * Checks that the app detail screen shows the name, the formatted detection time and a report for
 * each classification taken from its intent extras, and that it shows only the permission rows for
 * permissions the installed package requests. The shadow package manager is given a package that
 * requests camera and SMS. The activity is built with the extras, and the main looper is idled
 * until the rows settle.
 */
package com.pelterel.dataguard.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.pelterel.dataguard.R;
import com.pelterel.dataguard.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clears the Room singleton and the SDK's static state, so no database or callback from an
        // earlier test is seen here.
        TestState.reset();
    }

    @Test
    public void detailShowsItsExtrasAndOnlyThePermissionRowsTheAppRequests() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.alpha";
        info.requestedPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_SMS};
        // The package named by the "package" extra has to be installed before the activity starts,
        // because its requested permissions decide which rows stay visible.
        shadowOf(app.getPackageManager()).installPackage(info);

        Intent intent = new Intent(app, AppDetailActivity.class)
                .putExtra("app_name", "Alpha")
                .putExtra("package", "com.example.alpha")
                .putExtra("detect_time", 1_600_000_000_000L)
                .putExtra("classification", "TROJAN;ADWARE");
        AppDetailActivity activity = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        // Polls up to 200 rounds of 10 ms (about 2 s), idling the main looper each round, until
        // the phone row is GONE. The sleep gives background work time to post its result, so a
        // single idle could come too early.
        for (int i = 0; i < 200 && activity.mPhone.getVisibility() != View.GONE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Alpha", activity.mAppName.getText().toString());
        // The expected text is the label string followed by the same millisecond value in
        // "yyyy-MM-dd HH:mm", in the default zone, so the check holds in any time zone.
        assertEquals(app.getString(R.string.detected_time_str)
                        + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1_600_000_000_000L)),
                activity.mDetectTime.getText().toString());
        String report = activity.mReport.getText().toString();
        // "TROJAN;ADWARE" is split on ';' into two sections. Each section is a heading, a blank
        // line and its description, and the sections are joined by a blank line.
        assertTrue(report.startsWith("TROJAN\n\nTrojans perform"));
        assertTrue(report.contains("\n\nADWARE\n\nAdware contains"));

        assertEquals(View.VISIBLE, activity.mCamera.getVisibility());
        assertEquals(View.VISIBLE, activity.mSMS.getVisibility());
        // Every other row must be hidden, because the package requests only camera and SMS.
        for (View row : new View[]{activity.mPhone, activity.mContacts, activity.mCalendar, activity.mMicrophone,
                activity.mStorage, activity.mLocation, activity.mSensor}) {
            assertEquals(View.GONE, row.getVisibility());
        }
    }
}
