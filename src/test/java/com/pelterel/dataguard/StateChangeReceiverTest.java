/*
 * Checks that a connectivity broadcast handed to AppApplication's registered state receiver leads
 * to a NetworkScan row. It also checks what that row holds for a plain Wi-Fi network and a proxied
 * one, and that no row appears with no network at all. Reads go through NetworkTestSupport: Room
 * queries run off the main thread, waitFor polls until a row appears, and settle covers the case
 * where none should. The first test then opens the Wi-Fi page and checks it shows the same scan.
 */
package com.pelterel.dataguard;

import static com.pelterel.dataguard.NetworkTestSupport.connectWifi;
import static com.pelterel.dataguard.NetworkTestSupport.db;
import static com.pelterel.dataguard.NetworkTestSupport.query;
import static com.pelterel.dataguard.NetworkTestSupport.settle;
import static com.pelterel.dataguard.NetworkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import androidx.appcompat.app.AppCompatActivity;

import com.pelterel.dataguard.database.NetworkScan;
import com.pelterel.dataguard.fragments.DGWifFiFragment;
import com.pelterel.dataguard.fragments.DGWifFiFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

/**
 * A connectivity change reaches AppApplication.StateChangeReceiver, which runs
 * DeviceSecurityUtils.scheduleNetworkScan. The receiver's filter actions are hidden strings, so the
 * connectivity broadcast is handed to the receiver that registerReceivers registered.
 */
@RunWith(RobolectricTestRunner.class)
public class StateChangeReceiverTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        // The flag is cleared first, then registerReceivers is called for this test's application.
        // connectivityChanged needs stateReceiver among that application's registered receivers.
        AppApplication.receiversRegistered.set(false);
        AppApplication.registerReceivers(AppApplication.instance);
    }

    @After
    public void tearDown() {
        // The proxied test sets http.proxyHost for the whole JVM, so clearing it keeps later tests
        // from seeing a proxy.
        System.clearProperty("http.proxyHost");
    }

    public static void connectivityChanged() {
        BroadcastReceiver registered = null;
        // Looks for the wrapper that holds the very instance in AppApplication.stateReceiver. If
        // none matches, registered stays null and onReceive throws NullPointerException, failing
        // the test.
        for (ShadowApplication.Wrapper wrapper : shadowOf(AppApplication.instance).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver == AppApplication.stateReceiver) {
                registered = wrapper.broadcastReceiver;
            }
        }
        // The intent is delivered by a direct call, so the receiver's action filter plays no part.
        registered.onReceive(AppApplication.instance, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static List<NetworkScan> scans() throws Exception {
        return query(() -> db().networkScanDao().getAllNetworkScan());
    }

    @Test
    public void connectivityChangeRunsTheNetworkScanThatTheWifiPageShows() throws Exception {
        connectWifi("Home", "12:34:56:78:9a:bc");

        connectivityChanged();

        // The scan is stored asynchronously, so the test polls until exactly one row exists.
        waitFor(() -> scans().size() == 1);
        NetworkScan scan = scans().get(0);
        WifiManager wifi = (WifiManager) AppApplication.instance.getSystemService(Context.WIFI_SERVICE);
        // The name is compared with the SSID as WifiManager returns it, not with the string passed
        // to connectWifi.
        assertEquals(wifi.getConnectionInfo().getSSID(), scan.getNetworkName());
        assertEquals("12:34:56:78:9a:bc", scan.getBssid());
        assertTrue(scan.isSafe());

        // showPage builds the Wi-Fi page in a fresh activity. The page must read the same row, so
        // its name and its safe message match the stored scan.
        DGWifFiFragment page = DGWifFiFragmentTest.showPage(Robolectric.buildActivity(AppCompatActivity.class).setup());
        assertEquals(scan.getNetworkName(), page.mNetworkName.getText().toString());
        assertEquals(AppApplication.instance.getString(R.string.network_msg_safe), page.mScanResultText.getText().toString());
    }

    @Test
    public void scanStoresNothingWithoutANetworkAndMarksAProxiedNetworkUnsafe() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) AppApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network nothing may be stored. settle gives any background write time to
        // land before the count is checked.
        shadowOf(cm).setActiveNetworkInfo(null);
        connectivityChanged();
        settle();
        assertEquals(0, scans().size());

        connectWifi("Hotel", "01:02:03:04:05:06");
        // With http.proxyHost set, the next scan is stored as unsafe, with proxy "True" and attack
        // "Proxy".
        System.setProperty("http.proxyHost", "10.0.0.9");
        connectivityChanged();

        // A single row here also confirms that the earlier change with no network stored nothing.
        waitFor(() -> scans().size() == 1);
        NetworkScan scan = scans().get(0);
        assertFalse(scan.isSafe());
        assertEquals("True", scan.getProxy());
        assertEquals("Proxy", scan.getNetworkAttack());
    }
}
