/*
 * Robolectric tests of DGSettingFragment inside DGSettingActivity. They check that each switch
 * writes its default shared preference and that a freshly opened page reads the value back. The
 * play-scan switch depends on two permissions: the accessibility service and overlay permission.
 * The tests also cover the scan-time dialog and the daily alarm that points at AlarmReceiver.
 * Reopening goes through open(), which builds a new activity, so the page is rebuilt from the
 * stored preferences.
 */
package com.pelterel.dataguard.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TimePicker;

import com.pelterel.dataguard.TestState;
import com.pelterel.dataguard.activitys.DGSettingActivity;
import com.pelterel.dataguard.receivers.AlarmReceiver;
import com.pelterel.dataguard.services.StoreScanService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.Calendar;

/**
 * The settings page (DGSettingFragment inside DGSettingActivity): switches, scan time and the
 * daily scan alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class DGSettingFragmentTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
        // The switches store their values in the default shared preferences, so the tests read and
        // seed them there.
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void eachSwitchWritesItsPreferenceAndIsShownAgainWhenReopened() {
        // With both permissions granted before the click, the play-scan switch turns on directly
        // instead of showing the permission dialog.
        grantPlayScanPermissions();
        DGSettingFragment page = open();
        // These are the defaults with no stored values: web and play scan off, the other four
        // switches on, and a scan time of 02:00.
        assertFalse(page.mWebEnable.isChecked());
        assertFalse(page.mPlayScanEnable.isChecked());
        assertTrue(page.mAppEnable.isChecked() && page.mAppScheduleEnable.isChecked()
                && page.mNetworkScheduleEnable.isChecked() && page.mWebUpdateEnable.isChecked());
        assertEquals("02:00", page.mTimeInfo.getText().toString());

        // One click per switch flips each one from its default.
        for (View toggle : new View[]{page.mWebEnable, page.mPlayScanEnable, page.mAppEnable,
                page.mAppScheduleEnable, page.mNetworkScheduleEnable, page.mWebUpdateEnable}) {
            toggle.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();

        // Each getBoolean default is the opposite of the expected value, so a key that was never
        // written fails the check. The web switch maps to block_vpn, the daily scan to
        // auto_scan_enable and the network schedule to wifi_scan_enable.
        assertTrue(prefs.getBoolean("block_vpn", false));
        assertTrue(prefs.getBoolean("play_scan_enable", false));
        assertFalse(prefs.getBoolean("app_scan_enable", true));
        assertFalse(prefs.getBoolean("auto_scan_enable", true));
        assertFalse(prefs.getBoolean("wifi_scan_enable", true));
        assertFalse(prefs.getBoolean("web_update_scan_enable", true));
        // Turning play scan on starts StoreScanService.
        assertTrue(started(StoreScanService.class));

        // A new activity has no view state to carry over, so these checks prove the switches are
        // restored from the preferences.
        DGSettingFragment reopened = open();
        assertTrue(reopened.mWebEnable.isChecked());
        assertTrue(reopened.mPlayScanEnable.isChecked());
        assertFalse(reopened.mAppEnable.isChecked() || reopened.mAppScheduleEnable.isChecked()
                || reopened.mNetworkScheduleEnable.isChecked() || reopened.mWebUpdateEnable.isChecked());
    }

    @Test
    public void playScanAsksForAccessibilityAndTurnsOnOnceItIsGranted() {
        DGSettingFragment page = open();
        // Without the permissions, the click only opens a dialog; the preference stays off.
        page.mPlayScanEnable.performClick();
        assertFalse(prefs.getBoolean("play_scan_enable", true));

        // The positive button sends the user to the system accessibility settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS,
                shadowOf(page.getActivity()).getNextStartedActivity().getAction());

        grantPlayScanPermissions();
        // The page notices the grant only after the main looper clock moves forward, here by one
        // second; it then stores play scan on and starts the service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(prefs.getBoolean("play_scan_enable", false));
        assertTrue(started(StoreScanService.class));
    }

    @Test
    public void playScanCancelledOrWithoutPermissionsIsShownOff() {
        DGSettingFragment page = open();
        page.mPlayScanEnable.performClick();
        // Cancelling the dialog must leave the switch unchecked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.mPlayScanEnable.isChecked());
        assertFalse(prefs.getBoolean("play_scan_enable", true));

        // A stored true is not enough. Without the permissions, a reopened page still shows play
        // scan off.
        prefs.edit().putBoolean("play_scan_enable", true).commit();
        assertFalse(open().mPlayScanEnable.isChecked());
    }

    @Test
    public void choosingAScanTimeStoresHourAndMinuteAndArmsTheAlarm() {
        DGSettingFragment page = open();
        // Goes through click, so the click handler's re-enable task runs before the next click.
        click(page.mAppScheduleView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's TimePicker is found by type under the decor view. Its time is set directly,
        // and its OK button is matched by the platform's "OK" label.
        TimePicker picker = find(dialog.getWindow().getDecorView(), TimePicker.class, null);
        picker.setHour(14);
        picker.setMinute(35);
        find(dialog.getWindow().getDecorView(), Button.class, app.getString(android.R.string.ok)).performClick();

        // The hour and minute are stored as separate ints. The -1 defaults make a missing key fail
        // the check.
        assertEquals(14, prefs.getInt("auto_scan_hour", -1));
        assertEquals(35, prefs.getInt("auto_scan_minute", -1));
        assertEquals("14:35", page.mTimeInfo.getText().toString());
        assertAlarmAt(14, 35);
        assertEquals("14:35", open().mTimeInfo.getText().toString());

        // With the daily scan off the time row opens nothing.
        page.mAppScheduleEnable.performClick();
        // Clears the remembered dialog, so null below means the time row opened nothing.
        ShadowDialog.reset();
        click(page.mAppScheduleView);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void autoScanOnArmsTheAlarmAndOffLetsItLapse() {
        // Stores auto scan off with a 03:15 time, so the page opens with the switch unchecked and
        // no alarm set.
        prefs.edit().putBoolean("auto_scan_enable", false).putInt("auto_scan_hour", 3)
                .putInt("auto_scan_minute", 15).commit();
        DGSettingFragment page = open();
        assertFalse(page.mAppScheduleEnable.isChecked());
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        // Turning auto scan on arms one alarm at the stored 03:15.
        page.mAppScheduleEnable.performClick();
        assertTrue(prefs.getBoolean("auto_scan_enable", false));
        assertAlarmAt(3, 15);

        // Off only stores the preference and sets no new alarm; the pending one, when it fires,
        // sees auto scan off and does not re-arm.
        page.mAppScheduleEnable.performClick();
        assertFalse(prefs.getBoolean("auto_scan_enable", true));
        // The alarm set earlier is still pending. Firing it runs AlarmReceiver, which sees auto
        // scan off.
        assertEquals(1, alarms().getScheduledAlarms().size());
        alarms().fireAlarm(alarms().getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void aScanTimeAlreadyPastTodayIsArmedForTomorrow() {
        // A time one hour before now; for example, at 10:20 the stored time is 09:20, which has
        // already passed today.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.HOUR_OF_DAY, -1);
        prefs.edit().putBoolean("auto_scan_enable", false).putInt("auto_scan_hour", past.get(Calendar.HOUR_OF_DAY))
                .putInt("auto_scan_minute", past.get(Calendar.MINUTE)).commit();
        open().mAppScheduleEnable.performClick();

        assertAlarmAt(past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE));
        // The hour and minute match, and the trigger is in the future, so the alarm was armed for
        // the same time on the next day.
        assertTrue(alarms().getScheduledAlarms().get(0).getTriggerAtMs() > System.currentTimeMillis());
    }

    /** A ButterKnife click; idling runs its re-enable task, which lets the next click through. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DGSettingFragment open() {
        DGSettingActivity activity = Robolectric.buildActivity(DGSettingActivity.class).setup().get();
        return (DGSettingFragment) activity.getSupportFragmentManager().findFragmentByTag("DGSettingFragment");
    }

    private void grantPlayScanPermissions() {
        // Play scan needs two things: accessibility enabled with StoreScanService listed under
        // this package, and overlay permission.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/.services.StoreScanService");
        ShadowSettings.setCanDrawOverlays(true);
    }

    private boolean started(Class<?> service) {
        // Scans every service start the application recorded, matching on the component class
        // name.
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (service.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** One alarm for AlarmReceiver, at the given time. */
    private void assertAlarmAt(int hour, int minute) {
        assertEquals(1, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getScheduledAlarms().get(0);
        // The alarm's PendingIntent must target AlarmReceiver.
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar at = Calendar.getInstance();
        // The trigger time is converted to a local Calendar, so the hour and minute are compared
        // in the same time zone the alarm was computed in.
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
    }

    private static <T extends View> T find(View root, Class<T> type, String text) {
        // Depth-first search that returns the first match in pre-order, or null. A non-null text
        // is compared after a cast to Button, so text must be null unless type is Button or a
        // subclass.
        if (type.isInstance(root) && (text == null || text.contentEquals(((Button) root).getText()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
