/*
 * Tests AlarmReceiver when its broadcast arrives. With auto scan enabled in default shared
 * preferences, the receiver sets an RTC_WAKEUP alarm for the stored hour and minute on the next
 * day, aimed back at AlarmReceiver, and starts AppScanService with From set to Schedule. With auto
 * scan disabled it does neither. fire sends an explicit broadcast and idles the main looper so the
 * receiver has run before the checks.
 */
package com.pelterel.dataguard.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.pelterel.dataguard.TestState;
import com.pelterel.dataguard.services.AppScanService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import unnamed.DeviceSecurityUtils;

/** The auto-scan alarm as it fires: it re-arms for the next day and starts a scheduled scan. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private Application app;
    private AlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Each test runs with the subscription status set to "1" through DeviceSecurityUtils.
        DeviceSecurityUtils.setSubscriptionStatus(app, "1");
    }

    private void fire() {
        // The intent names AlarmReceiver as its component, so it is delivered without an action.
        // Robolectric queues the delivery on the main looper, which idle then runs.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void autoScanOnArmsTomorrowAtTheSetTimeAndStartsAScheduledScan() {
        // The stored time is 5:30. commit writes synchronously, so the receiver reads these
        // values.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("auto_scan_enable", true).putInt("auto_scan_hour", 5).putInt("auto_scan_minute", 30).commit();

        fire();

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        Calendar tomorrow = Calendar.getInstance();
        // The expected day is tomorrow whatever the current time of day. Even when 5:30 is still
        // ahead today, the receiver must arm for the next day.
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(5, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The alarm's PendingIntent targets AlarmReceiver again, so each firing arms the following
        // one.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // getNextStartedService returns the start intent the receiver issued, which must name
        // AppScanService and carry From set to Schedule.
        Intent scan = shadowOf(app).getNextStartedService();
        assertEquals(AppScanService.class.getName(), scan.getComponent().getClassName());
        assertEquals("Schedule", scan.getStringExtra("From"));
    }

    @Test
    public void autoScanOffSetsNoAlarmAndStartsNoScan() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("auto_scan_enable", false).commit();

        fire();

        // When auto_scan_enable is false, neither an alarm nor a service start is recorded.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
