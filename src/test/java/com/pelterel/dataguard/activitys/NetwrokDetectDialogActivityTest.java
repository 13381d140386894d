/*
 * Checks the rogue-network alert in two ways. In the dialog, the fix button starts the system
 * Wi-Fi settings and finishes, and the close button finishes without starting anything.
 * showNetworkDetectAlert posts notification 456, whose title, network-name text and intent to
 * MainActivity's "network" page are checked.
 */
package com.pelterel.dataguard.activitys;

import static com.pelterel.dataguard.NetworkTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.MainActivity;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.TestState;
import com.pelterel.dataguard.database.NetworkScan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetwrokDetectDialogActivityTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    @Test
    public void fixButtonOpensWifiSettingsAndCloseButtonCloses() throws Exception {
        // Built with no extras, because neither button needs any.
        NetwrokDetectDialogActivity alert = Robolectric.buildActivity(NetwrokDetectDialogActivity.class).setup().get();
        click(alert.findViewById(R.id.fix_btn));
        // Only the action is compared, since that alone picks the system Wi-Fi settings screen.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(alert).getNextStartedActivity().getAction());
        assertTrue(alert.isFinishing());

        // A fresh activity is needed, because the first one has already finished.
        NetwrokDetectDialogActivity other = Robolectric.buildActivity(NetwrokDetectDialogActivity.class).setup().get();
        click(other.findViewById(R.id.close_btn));
        assertTrue(other.isFinishing());
        // Null means close started no activity at all.
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    /** From API 29 the rogue-network callback's alert is a notification that opens the network page. */
    @Test
    public void alertIsANotificationNamingTheNetworkAndOpeningTheNetworkPage() {
        NetworkScan scan = new NetworkScan();
        // The notification text is detect_alert2 with this name appended directly, with no
        // separator.
        scan.setNetworkName("Rogue");

        NetwrokDetectDialogActivity.showNetworkDetectAlert(scan);

        NotificationManager manager = (NotificationManager) AppApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(456);
        assertEquals(AppApplication.instance.getString(R.string.detect_alert7), shadowOf(notification).getContentTitle().toString());
        assertEquals(AppApplication.instance.getString(R.string.detect_alert2) + "Rogue", shadowOf(notification).getContentText().toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("network", opens.getStringExtra("To"));
        // Nothing is started at once; the network page opens only through the notification's
        // intent.
        assertNull(shadowOf(AppApplication.instance).getNextStartedActivity());
    }
}
