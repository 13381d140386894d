/*
 * Reaches DGNewDeviceFragment by clicking the dashboard's device button in MainActivity's pager,
 * then checks its list and its scheduling controls. The list holds one section per category: a
 * header plus one row per item, and a collapsed section drops its rows. The time row opens a
 * TimePicker dialog only while the daily scan is on. The picked time is stored in default
 * preferences, shown as HH:MM, and set as an alarm. The idle and waitFor helpers sleep and advance
 * the main looper so loads from the io thread reach the adapter.
 */
package com.pelterel.dataguard.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TimePicker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelterel.dataguard.MainActivity;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.TestState;
import com.pelterel.dataguard.database.DBHelper;
import com.pelterel.dataguard.database.DeviceScan;
import com.pelterel.dataguard.database.MalApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import unnamed.DeviceSecurityUtils;
import unnamed.HeaderViewHolder;
import unnamed.PrivacySection;

/**
 * The device-security tab, reached from the dashboard's device button in MainActivity's pager.
 * MainActivity.onResume stops at a hidden keyguard service name (a known stop), so the activity
 * is taken up to visible without onResume. A tall screen leaves the list room for several rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class DGNewDeviceFragmentTest {

    /**
     * The Robolectric application; it supplies the preferences, package manager, database and
     * alarm service that the assertions read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        DeviceSecurityUtils.storeAndSync(app, "1");
        // These values are written before MainActivity is built, so it reads them when it is
        // created.
        app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putBoolean("isIntroOpened", true).commit();
    }

    @Test
    public void tappingASectionHeaderCollapsesAndExpandsIt() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.bad.app";
        // The app must be installed for its malware row to count as a threat and be listed.
        shadowOf(app.getPackageManager()).installPackage(installed);
        long now = System.currentTimeMillis();
        // Room refuses the main thread, which is the test thread here.
        ExecutorService thread = Executors.newSingleThreadExecutor();
        thread.submit(() -> {
            DBHelper db = DBHelper.getDatabase(app);
            db.malAppDao().insert(new MalApp("com.bad.app", "Bad App", "HIGH", "Trojan", now));
            db.deviceScanDao().insert(new DeviceScan("HIGH", false, now));
        }).get();
        thread.shutdown();
        DGNewDeviceFragment page = openDeviceSecurityTab();
        // App section (header, one app) then Device section (header, one item).
        waitFor(() -> page.adapter.getItemCount() == 4);

        // Position 0 is the App section's header, named by the setting_privacy_app string.
        HeaderViewHolder header = header(page);
        assertEquals(app.getString(R.string.setting_privacy_app), header.titleView.getText().toString());
        // The adapter's sections map is keyed by the section title string.
        PrivacySection appSection = (PrivacySection) page.adapter.sections.get(app.getString(R.string.setting_privacy_app));

        // Collapsing drops the single app row, so the count goes from 4 to 3.
        header.expandView.performClick();
        waitFor(() -> page.adapter.getItemCount() == 3);
        assertFalse(appSection.expanded);
        // The header is looked up again after the change, and a collapsed section shows the
        // down-arrow icon.
        assertEquals(R.drawable.ic_keyboard_arrow_down_black_24dp, shadowOf(header(page).iconView.getDrawable()).getCreatedFromResId());
        // The app row is gone: the next row is the Device section's header.
        assertTrue(page.mListview.findViewHolderForAdapterPosition(1) instanceof HeaderViewHolder);

        // Expanding restores the row (count 4) and the up-arrow icon.
        header(page).expandView.performClick();
        waitFor(() -> page.adapter.getItemCount() == 4);
        assertTrue(appSection.expanded);
        assertEquals(R.drawable.ic_keyboard_arrow_up_black_24dp, shadowOf(header(page).iconView.getDrawable()).getCreatedFromResId());
        assertFalse(page.mListview.findViewHolderForAdapterPosition(1) instanceof HeaderViewHolder);
    }

    @Test
    public void autoScanTimePickedInTheDialogIsStoredShownAndScheduled() throws Exception {
        DGNewDeviceFragment page = openDeviceSecurityTab();
        // With no time stored, the row shows the default 02:00.
        assertEquals("02:00", page.mTimeInfo.getText().toString());

        // With the daily scan off, the time row opens no dialog.
        page.mAppScheduleEnable.performClick();
        // The latest dialog is recorded so that an unchanged result proves the tap opened nothing.
        Dialog before = ShadowDialog.getLatestDialog();
        page.mAppScheduleView.performClick();
        assertSame(before, ShadowDialog.getLatestDialog());

        // The second click turns the scan back on; idling lets the change take effect before the
        // row is tapped.
        page.mAppScheduleEnable.performClick();
        idle();
        page.mAppScheduleView.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The TimePicker is the first child of the dialog's content layout.
        TimePicker picker = (TimePicker) dialog.getContentLayout().getChildAt(0);
        picker.setCurrentHour(7);
        picker.setCurrentMinute(5);
        // The OK button is found by its platform label anywhere in the dialog's view tree.
        findButton(dialog.getWindow().getDecorView(), app.getString(android.R.string.ok)).performClick();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Hour and minute are stored as separate ints; -1 would mean nothing was written.
        assertEquals(7, prefs.getInt("auto_scan_hour", -1));
        assertEquals(5, prefs.getInt("auto_scan_minute", -1));
        // The shown time is zero-padded, so 7 and 5 appear as "07:05".
        assertEquals("07:05", page.mTimeInfo.getText().toString());
        assertFalse(dialog.isShowing());
        Calendar alarm = Calendar.getInstance();
        // The next scheduled alarm's trigger time, read back through a Calendar in the default
        // zone, must fall at 07:05.
        alarm.setTimeInMillis(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime);
        assertEquals(7, alarm.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, alarm.get(Calendar.MINUTE));
    }

    @Test
    public void disabledScanningKeepsItsHeaderAfterTheListLoads() throws Exception {
        // Written before the tab opens, so the switch starts unchecked and the disabled message is
        // shown.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("app_scan_enable", false).commit();
        DGNewDeviceFragment page = openDeviceSecurityTab();
        // Empty App and Device sections: two headers.
        waitFor(() -> page.adapter.getItemCount() == 2);

        assertFalse(page.mAppEnable.isChecked());
        // The disabled message must still be showing after the list has loaded, not only before.
        assertEquals(app.getString(R.string.privacy_studio_scan_disabled), page.mScanResultText.getText().toString());
    }

    private DGNewDeviceFragment openDeviceSecurityTab() throws InterruptedException {
        // The activity is not resumed here. The first idle lets the dashboard attach, and the
        // second lets the pager switch to the device page after the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).visible().get();
        idle();
        main.pagerAdapter.deviceFragment.getView().findViewById(R.id.device_btn).performClick();
        idle();
        return (DGNewDeviceFragment) main.pagerAdapter.newDeviceFragment;
    }

    private static HeaderViewHolder header(DGNewDeviceFragment page) {
        // Returns null when no row is bound at position 0, for example before layout has run.
        return (HeaderViewHolder) page.mListview.findViewHolderForAdapterPosition(0);
    }

    /**
     * Searches the view tree depth first and returns the first Button whose text equals the label,
     * or null when none matches.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs posted work and layout passes (io-thread loads land through the main looper). */
    private static void idle() throws InterruptedException {
        // Each of the 20 rounds sleeps 10 ms of real time for the io thread and advances the
        // looper clock by 20 ms, about 0.2 s real and 0.4 s of looper time in all.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Tries up to 15 idle rounds until the condition holds. The final idle always runs, so
        // layout and late loads settle even when the condition was already true.
        for (int i = 0; i < 15 && !done.getAsBoolean(); i++) {
            idle();
        }
        idle();
    }
}
