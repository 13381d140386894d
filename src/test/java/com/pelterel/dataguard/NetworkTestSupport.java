package com.pelterel.dataguard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import com.pelterel.dataguard.database.DBHelper;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Shared by the network and web protection tests: device network state, database reads, waits. */
public final class NetworkTestSupport {

    private NetworkTestSupport() {
    }

    /** Makes a connected Wi-Fi network with this SSID the active one. */
    public static void connectWifi(String ssid, String bssid) {
        Context app = AppApplication.instance;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(wm).setConnectionInfo(info);
        shadowOf(wm).setDhcpInfo(new DhcpInfo());
    }

    /**
     * A tap on a ButterKnife-bound view. ButterKnife's click debouncer shuts all clicks off until a
     * task it posts on the main looper runs; a test that ended before that task ran leaves it shut
     * (the looper is reset between tests), so it is opened first, and the task is run after.
     */
    public static void click(View view) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static DBHelper db() {
        return DBHelper.getDatabase(AppApplication.instance);
    }

    /** Room refuses queries on the main thread, so reads run on another one. */
    public static <T> T query(Callable<T> read) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(read).get();
        } finally {
            executor.shutdown();
        }
    }

    /** Runs the main looper until the condition holds (at most about 2 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not reached", condition.call());
    }

    /** Lets background writes that should not happen have their chance to. */
    public static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
