/*
 * Builds the detected-file alert from file-name, file-path and optional detect-time extras, and
 * checks its actions against a real file in the app's files directory. Delete removes the file and
 * finishes. Open starts MainActivity with "To" set to "malpp" and finishes. Close only finishes. A
 * separate test checks that showFileDetectAlert posts a notification whose intent opens the same
 * MainActivity target. The local click helper idles the main looper after each press.
 */
package com.pelterel.dataguard.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pelterel.dataguard.MainActivity;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The detected-file alert, started with the extras showFileDetectAlert gives it (below API 29).
 */
@RunWith(RobolectricTestRunner.class)
public class FileDetectDialogActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void deleteRemovesTheDetectedFile() throws Exception {
        File file = new File(app.getFilesDir(), "evil.apk");
        // A real file is needed, because delete is judged by file.exists() afterwards.
        assertTrue(file.createNewFile());
        long detected = System.currentTimeMillis();
        FileDetectDialogActivity alert = open(file, detected);
        assertEquals("evil.apk", alert.mAppName.getText().toString());
        // The time line is the detect_alert5 label followed by the extra in "yyyy-MM-dd HH:mm", in
        // the default zone.
        assertEquals(app.getString(R.string.detect_alert5) + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(detected)),
                alert.mDetectTime.getText().toString());

        click(alert.mUninstallBtn);

        assertFalse(file.exists());
        assertTrue(alert.isFinishing());
    }

    @Test
    public void openShowsTheMalAppListAndCloseOnlyCloses() throws Exception {
        File file = new File(app.getFilesDir(), "kept.apk");
        assertTrue(file.createNewFile());
        // -1 leaves out the detect_time extra, and the activity then shows an empty time line.
        FileDetectDialogActivity alert = open(file, -1);
        assertEquals("", alert.mDetectTime.getText().toString());

        click(alert.mAppInfoBtn);
        // Open hands the choice of screen to MainActivity through the "To" extra rather than
        // starting the list itself.
        Intent main = shadowOf(alert).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("malpp", main.getStringExtra("To"));
        assertTrue(alert.isFinishing());

        // A second alert for the same file checks close: the file must survive, and no activity
        // may be started.
        FileDetectDialogActivity other = open(file, -1);
        click(other.findViewById(R.id.close_btn));
        assertTrue(other.isFinishing());
        assertTrue(file.exists());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void fromApi29TheAlertIsANotificationOpeningTheMalAppList() throws Exception {
        FileDetectDialogActivity.showFileDetectAlert(new File(app.getFilesDir(), "evil.apk"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 123 is the id showFileDetectAlert posts under. A null here means nothing was posted with
        // that id.
        Notification notification = shadowOf(manager).getNotification(123);
        assertNotNull(notification);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("malpp", opens.getStringExtra("To"));
    }

    private FileDetectDialogActivity open(File file, long detected) {
        Intent intent = new Intent(app, FileDetectDialogActivity.class)
                .putExtra("file_name", file.getName())
                .putExtra("file_path", file.getAbsolutePath());
        // -1 is the value meaning no detection time, so no detect_time extra is added in that
        // case.
        if (detected != -1) {
            intent.putExtra("detect_time", detected);
        }
        return Robolectric.buildActivity(FileDetectDialogActivity.class, intent).setup().get();
    }

    /** A ButterKnife click; idling runs its re-enable task, which lets the next click through. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
