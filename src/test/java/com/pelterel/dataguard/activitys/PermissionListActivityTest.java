/*
 * Installs four packages into the shadow package manager, opens the permission list for type
 * "camera", and waits for its records to load. Only the two non-system apps that request CAMERA
 * may be listed. The loading view must be hidden and the camera explanation shown.
 */
package com.pelterel.dataguard.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelterel.dataguard.R;
import com.pelterel.dataguard.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionListActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void listShowsTheInstalledUserAppsThatRequestThePermissionTypeGiven() throws Exception {
        // The mix covers a different permission (sms), camera among other permissions (both), and
        // a system app (sys) that requests CAMERA but must still be left out.
        install("com.example.cam", 0, Manifest.permission.CAMERA);
        install("com.example.sms", 0, Manifest.permission.READ_SMS);
        install("com.example.both", 0, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        install("com.example.sys", ApplicationInfo.FLAG_SYSTEM, Manifest.permission.CAMERA);

        Intent intent = new Intent(app, PermissionListActivity.class).putExtra("type", "camera");
        PermissionListActivity activity = Robolectric.buildActivity(PermissionListActivity.class, intent).setup().get();
        // Polls up to 200 rounds of 10 ms, idling the main looper each time, until records is
        // filled. If it never fills, the assertions below fail on an empty list.
        for (int i = 0; i < 200 && activity.records.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Measuring and laying out the list creates its row views, so that their names can be
        // read.
        activity.mListview.measure(0, 0);
        activity.mListview.layout(0, 0, 1000, 2000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < activity.mListview.getChildCount(); i++) {
            TextView name = activity.mListview.getChildAt(i).findViewById(R.id.permission_app_name);
            shown.add(name.getText().toString());
        }
        // Sorted because row order is not part of what is checked; null sorts the strings in
        // natural order.
        shown.sort(null);
        assertEquals(List.of("com.example.both", "com.example.cam"), shown);
        assertEquals(View.GONE, activity.mLoadView.getVisibility());
        assertEquals("These apps can take photos or videos.", activity.mPermissionText.getText().toString());
    }

    private void install(String pkg, int flags, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // FLAG_SYSTEM set here marks a system app, and 0 leaves the package as a user app.
        info.applicationInfo.flags = flags;
        info.requestedPermissions = permissions;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
