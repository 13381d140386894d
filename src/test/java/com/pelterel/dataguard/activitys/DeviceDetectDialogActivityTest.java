/*
 * Calls showDeviceDetectAlert and reads the notification it posts from the shadow
 * NotificationManager. The test checks its title and text, then builds the dialog from the intent
 * saved in the notification's PendingIntent. The dialog must show the same two strings, stay open
 * until close is pressed, and finish after it.
 */
package com.pelterel.dataguard.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelterel.dataguard.R;
import com.pelterel.dataguard.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The device alert as the device-compromised threat callback raises it. That callback is registered
 * by AppApplication.startThreatDetection behind the licence check and a hidden user-id name, so the
 * test starts where the callback calls showDeviceDetectAlert. On API 29+ the alert is a
 * notification that opens the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetectDialogActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    @Test
    public void deviceAlertShowsItsTextAndCloses() {
        DeviceDetectDialogActivity.showDeviceDetectAlert();

        // 456 is the id this alert posts under. getNotification gives null for any other id, and
        // the next line would then fail on the null.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(456);
        assertEquals(app.getString(R.string.device_detect_alert1), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.device_detect_alert2), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The intent wrapped in the PendingIntent is the one a tap would send, so the dialog is
        // built exactly as the notification would open it.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DeviceDetectDialogActivity.class.getName(), opened.getComponent().getClassName());

        DeviceDetectDialogActivity dialog = Robolectric.buildActivity(DeviceDetectDialogActivity.class, opened).setup().get();
        // The title has no field on the activity, so it is found as the first child of the content
        // view's parent.
        TextView title = (TextView) ((ViewGroup) dialog.mContent.getParent()).getChildAt(0);
        assertEquals(app.getString(R.string.device_detect_alert1), title.getText().toString());
        assertEquals(app.getString(R.string.device_detect_alert2), dialog.mContent.getText().toString());

        assertFalse(dialog.isFinishing());
        dialog.findViewById(R.id.close_btn).performClick();
        // Idling runs any click work posted to the main looper before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isFinishing());
    }
}
