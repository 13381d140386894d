/*
 * Robolectric tests of DGWebFragment, attached to a plain AppCompatActivity.
 * ShadowVpnService.setPrepareResult controls what VpnService.prepare returns. Null means VPN
 * consent is already given, and an intent means the page must ask for it. With consent, the switch
 * writes block_vpn, updates the result text, broadcasts a BlacklistURL_UPDATE and starts
 * NetworkService. Without consent, it falls back to off and starts the consent activity. The three
 * list buttons each open their screen.
 */
package com.pelterel.dataguard.fragments;

import static com.pelterel.dataguard.NetworkTestSupport.click;
import static com.pelterel.dataguard.NetworkTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.TestState;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.activitys.DGWebBlackListActivity;
import com.pelterel.dataguard.activitys.DGWebHistoryActivity;
import com.pelterel.dataguard.activitys.DGWebWhiteListActivity;
import com.pelterel.dataguard.network.NetworkService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.List;

/**
 * The web-protection page. The program shows it as page 0 of MainActivity's pager (extendedMode
 * and webEnabled), but MainActivity.onResume stops at a hidden system-service name, so the page is
 * hosted in a plain activity here.
 */
@RunWith(RobolectricTestRunner.class)
public class DGWebFragmentTest {

    public AppCompatActivity host;
    public DGWebFragment page;
    public SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Each test starts from TestState.reset.
        TestState.reset();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        page = new DGWebFragment();
        // commitNow attaches the fragment and creates its views immediately, so its fields exist
        // when settle runs and the tests start.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        settle();
        // The fragment stores block_vpn in the application's default preferences.
        prefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
    }

    @After
    public void tearDown() {
        // Resets the VpnService shadow, so a prepare result set in one test does not carry into
        // the next.
        ShadowVpnService.reset();
    }

    /**
     * Removes and returns the oldest service start not yet read, or null when there is none.
     */
    public static Intent nextStartedService() {
        return shadowOf(AppApplication.instance).getNextStartedService();
    }

    @Test
    public void withVpnConsentTheSwitchTogglesBlockVpnAndTheNetworkService() {
        // A null prepare result means consent is already given, so the switch can turn on at once.
        ShadowVpnService.setPrepareResult(null);
        assertFalse(page.mBlacklistEnable.isChecked());

        page.mBlacklistEnable.performClick();

        assertTrue(prefs.getBoolean("block_vpn", false));
        assertEquals(AppApplication.instance.getString(R.string.scan_result), page.mScanResultText.getText().toString());
        List<Intent> broadcasts = shadowOf(AppApplication.instance).getBroadcastIntents();
        // The update broadcast must be the most recent one sent.
        assertEquals(AppApplication.instance.getPackageName() + ".BlacklistURL_UPDATE", broadcasts.get(broadcasts.size() - 1).getAction());
        assertEquals(NetworkService.class.getName(), nextStartedService().getComponent().getClassName());

        // Turning the switch off also goes through NetworkService, and the result text changes to
        // the risk message.
        page.mBlacklistEnable.performClick();

        assertFalse(prefs.getBoolean("block_vpn", true));
        assertEquals(AppApplication.instance.getString(R.string.scan_result_risk), page.mScanResultText.getText().toString());
        assertEquals(NetworkService.class.getName(), nextStartedService().getComponent().getClassName());
    }

    @Test
    public void withoutVpnConsentTheSwitchFallsBackOffAndAsksForConsent() {
        // A non-null intent means consent is still needed.
        ShadowVpnService.setPrepareResult(new Intent("consent"));

        page.mBlacklistEnable.performClick();

        assertFalse(prefs.getBoolean("block_vpn", true));
        assertFalse(page.mBlacklistEnable.isChecked());
        // The consent intent is started for a result with request code 792.
        assertEquals(792, shadowOf(host).getNextStartedActivityForResult().requestCode);
        // No service is started while consent is pending.
        assertNull(nextStartedService());
        // The risk text appears only after the main looper clock advances by 1.5 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(AppApplication.instance.getString(R.string.scan_result_risk), page.mScanResultText.getText().toString());
    }

    @Test
    public void listButtonsOpenTheBlacklistWhitelistAndHistoryScreens() throws Exception {
        Class<?>[] screens = {DGWebBlackListActivity.class, DGWebWhiteListActivity.class, DGWebHistoryActivity.class};
        int[] buttons = {R.id.blacklist_btn, R.id.whitelist_btn, R.id.webhistory_btn};
        // The buttons and screens arrays are paired by index: blacklist, whitelist, then history.
        for (int i = 0; i < buttons.length; i++) {
            click(page.rootView.findViewById(buttons[i]));
            Intent opened = shadowOf(AppApplication.instance).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
    }
}
