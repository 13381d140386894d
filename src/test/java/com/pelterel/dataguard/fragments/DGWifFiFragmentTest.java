/*
 * Tests the Wi-Fi page fragment hosted directly in an AppCompatActivity. setUp connects a Wi-Fi
 * network through NetworkTestSupport, showPage adds a fresh fragment, and settlePage drains the
 * main looper past the page's delayed redraw. One test stores two network scans and checks that
 * the page shows the newer one with its unsafe message and a fix button leading to Wi-Fi settings.
 * The other turns the scan schedule switch off and checks that the choice is written to default
 * shared preferences and survives the activity being recreated.
 */
package com.pelterel.dataguard.fragments;

import static com.pelterel.dataguard.NetworkTestSupport.click;
import static com.pelterel.dataguard.NetworkTestSupport.connectWifi;
import static com.pelterel.dataguard.NetworkTestSupport.db;
import static com.pelterel.dataguard.NetworkTestSupport.query;
import static com.pelterel.dataguard.NetworkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.TestState;
import com.pelterel.dataguard.database.NetworkScan;
import com.pelterel.dataguard.database.NetworkScanRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/**
 * The Wi-Fi page. The program shows it as page 0 of MainActivity's pager (extendedMode and
 * wifiEnabled), but MainActivity.onResume stops at a hidden system-service name (loadPrivacyItems),
 * so the page is hosted in a plain activity here.
 */
@RunWith(RobolectricTestRunner.class)
public class DGWifFiFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        // Every test starts with connectWifi applied for the network Cafe, so the page has a
        // current connection when it loads.
        connectWifi("Cafe", "aa:bb:cc:dd:ee:ff");
    }

    /** Hosts a new Wi-Fi page and lets its delayed redraw (1.5 s after onResume) run. */
    public static DGWifFiFragment showPage(ActivityController<AppCompatActivity> host) throws Exception {
        DGWifFiFragment page = new DGWifFiFragment();
        // commitNow attaches the fragment to the content view synchronously, so its views exist
        // before settlePage runs queued work.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        settlePage();
        return page;
    }

    public static void settlePage() throws Exception {
        // The loop sleeps and idles thirty times, about 300 ms of real time, so results posted
        // from other threads reach the main looper. idleFor then advances the paused looper clock
        // by 1.6 s, just past the 1.5 s redraw delay, so the redraw has run before any assertion.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    @Test
    public void showsTheLatestOfTwoStoredScans() throws Exception {
        NetworkScanRepository repository = new NetworkScanRepository(AppApplication.instance);
        // The two scans differ in name, in the MITM field and in time, 1000 ms against 2000 ms.
        // The page should pick the one stored at 2000 ms.
        repository.insert(new NetworkScan("Old", "11", "False", null, "False", "False", null, true, 1000L));
        repository.insert(new NetworkScan("New", "22", "False", null, "False", "False", "MITM", false, 2000L));
        // The test polls until both rows are counted, because the page must not load before they
        // are stored.
        waitFor(() -> query(() -> db().networkScanDao().getAllCount()) == 2);

        DGWifFiFragment page = showPage(Robolectric.buildActivity(AppCompatActivity.class).setup());

        assertEquals("New", page.mNetworkName.getText().toString());
        // The date is formatted with the same dd-MM-yyyy HH:mm pattern in the default time zone,
        // so the comparison holds in any zone.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date(2000L)), page.mScanDate.getText().toString());
        assertEquals(AppApplication.instance.getString(R.string.network_msg_unsafe), page.mScanResultText.getText().toString());
        assertEquals(View.VISIBLE, page.mFixBtn.getVisibility());
        // Clicking the fix button must start an activity with the system Wi-Fi settings action,
        // read from the host activity's shadow.
        click(page.mFixBtn);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(page.getActivity()).getNextStartedActivity().getAction());
    }

    @Test
    public void scheduleSwitchOffIsStoredAndSurvivesARestartOfThePage() throws Exception {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        DGWifFiFragment page = showPage(host);
        // With freshly reset state, the schedule switch starts checked.
        assertTrue(page.mNetworkScheduleEnable.isChecked());

        page.mNetworkScheduleEnable.performClick();

        // getBoolean falls back to true, so this check passes only if false was actually written.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(AppApplication.instance).getBoolean("wifi_scan_enable", true));
        String disabled = AppApplication.instance.getString(R.string.network_scan_status_scan_disabled);
        assertEquals(disabled, page.mScanStatus.getText().toString());

        // recreate destroys and rebuilds the host. The fragment manager restores a new fragment
        // instance at android.R.id.content, which must read the switch state back from preferences
        // rather than from the old object.
        host.recreate();
        settlePage();
        DGWifFiFragment restarted = (DGWifFiFragment) host.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(restarted != page);
        assertFalse(restarted.mNetworkScheduleEnable.isChecked());
        assertEquals(disabled, restarted.mScanStatus.getText().toString());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(AppApplication.instance).getBoolean("wifi_scan_enable", true));
    }
}
