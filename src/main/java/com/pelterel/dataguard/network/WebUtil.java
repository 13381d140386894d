/*
 * Connects a native VPN library to the app's domain blocklist, its scan and block history, and its
 * alerts. getInstance lazily creates a process-wide singleton, registers a broadcast receiver and
 * starts a background blocklist load. The receiver triggers reloads, and both paths deliver
 * results on the main thread through WebUtilRefreshObserver. checkDomain reads the shared
 * domainBlockStatus map under domainLock and counts every scan per day. For a blocked domain it
 * also stores a block record and shows an alert, but a repeat alert for the same domain is held
 * back for five minutes. Static helpers send commands to NetworkService, and releaseVpn destroys
 * the native handle under lock.
 */
package com.pelterel.dataguard.network;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.activitys.BlacklistDialogActivity;
import com.pelterel.dataguard.database.PhishingBlockRecord;
import com.pelterel.dataguard.database.PhishingBlockRecordRepository;
import com.pelterel.dataguard.database.ScanUrlNumberRecord;
import com.pelterel.dataguard.database.ScanUrlNumberRecordRepository;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.net.InetSocketAddress;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.AppConstants;
import unnamed.BlacklistLoader;
import unnamed.BlacklistReloader;
import unnamed.DeviceSecurityUtils;
import unnamed.StringDecoder;
import unnamed.WebUtilRefreshObserver;

public class WebUtil {
    public static WebUtil instance;
    /**
     * Handle passed to the native VPN calls; releaseVpn resets it to zero.
     */
    public static long vpnHandle;
    public static long scanCount;
    public static Object lock = new Object();
    /**
     * Fair read-write lock guarding domainBlockStatus; checkDomain takes only the read side.
     */
    public static ReentrantReadWriteLock domainLock = new ReentrantReadWriteLock(true);
    /**
     * Maps a domain to its blocked flag; a domain that is not present counts as not blocked.
     */
    public static Map<String, Boolean> domainBlockStatus = new HashMap<>();

    public final native long initVPN(int vpn);

    public final native void destroyVPN(long handle);

    public final native void startVPN(long handle, int timeout);

    public final native void stopVPN(long handle);

    public final native void prepareVPN(long handle);

    public final native void clearVPN(long handle);

    public native static String getSystemProp(String name);

    static {
        try {
            // Every native method depends on this library, so the process exits if it cannot be
            // loaded.
            System.loadLibrary(StringDecoder.decode(-228557673221750L));
        } catch (UnsatisfiedLinkError e) {
            System.exit(1);
        }
    }

    boolean checkDomain(String domain) {
        domainLock.readLock().lock();
        // One particular domain is looked up under a different key.
        if (domain.equals(StringDecoder.decode(-227277772967542L))) {
            domain = StringDecoder.decode(-227299247804022L);
        }
        // The explicit null check avoids unboxing a null Boolean for domains that are not in the
        // map.
        boolean result = domainBlockStatus.get(domain) != null ? domainBlockStatus
                .get(domain) : false;
        scanCount++;
        // The values computed here are not used.
        StringDecoder.decode(-227252003163766L);
        domainBlockStatus.containsKey(domain);
        String value = AppConstants.value;
        String status = StringDecoder.decode(-227045844733558L) + String.valueOf(domainBlockStatus.get(domain));
        StringDecoder.decode(-226805326564982L);
        StringDecoder.decode(-226659297676918L);
        domainLock.readLock().unlock();

        // Taken before the database work and used as "now" by the alert throttle below.
        long currentTimestamp = new Date().getTime();
        try {
            ScanUrlNumberRecordRepository scanUrlNumberRecordRepository =
                    new ScanUrlNumberRecordRepository(
                            AppApplication.instance);
            Date date = new Date();
            // Moves the date to the start of the current local day so that all scans on that day
            // share one key.
            date.setHours(0);
            date.setMinutes(0);
            date.setSeconds(0);
            // Day-based key for the scan counter
            long dateKey = Long.parseLong(("" + date.getTime() + StringDecoder.decode(
                    -226547628527222L)).substring(0,
                    ("" + date.getTime() + StringDecoder.decode(-226543333559926L)).length()
                            - 4) + StringDecoder.decode(-228652162502262L));
            // Each call inserts one record with count 1 under the day key. Any failure in this
            // block, including a parse error in the key, is swallowed, so checkDomain still
            // returns its result.
            ScanUrlNumberRecord scanUrlNumberRecord = new ScanUrlNumberRecord(dateKey, 1);
            scanUrlNumberRecordRepository.insert(scanUrlNumberRecord);
        } catch (Exception ignore) {
        }
        if (result) {
            PhishingBlockRecordRepository phishingBlockRecordRepository =
                    new PhishingBlockRecordRepository(AppApplication.instance);
            PhishingBlockRecord phishingBlockRecord =
                    new PhishingBlockRecord(domain, new Date().getTime());
            phishingBlockRecordRepository.insert(phishingBlockRecord);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The alert is shown for a different domain, on the first block ever, or once more
                // than 300000 ms have passed. For example, after an alert for a domain at
                // t=1000000, a repeat at t=1200000 is suppressed (1300000 is not less than
                // 1200000), but one at t=1400000 is shown.
                if ((!domain.equals(lastBlockedDomain)) ||
                        (lastBlockTime == 0) ||
                        (lastBlockTime != 0 && lastBlockTime + 5 * 60 * 1000 < currentTimestamp)) {
                    // From Android M onward the alert needs overlay permission. Without it,
                    // neither lastBlockedDomain nor lastBlockTime changes, so the next blocked
                    // check tries again.
                    boolean canDrawOverlays = Settings.canDrawOverlays(AppApplication.instance);
                    if (canDrawOverlays) {
                        lastBlockedDomain = domain;
                        BlacklistDialogActivity.showBlockAlert(domain);
                        lastBlockTime = currentTimestamp;
                    }
                }
            } else {
                if ((!domain.equals(lastBlockedDomain)) ||
                        (lastBlockTime == 0) ||
                        (lastBlockTime != 0 && lastBlockTime + 5 * 60 * 1000 < currentTimestamp)) {
                    lastBlockedDomain = domain;
                    BlacklistDialogActivity.showBlockAlert(domain);
                    lastBlockTime = currentTimestamp;
                }
            }
        }
        StringDecoder.decode(-228630687665782L);
        StringDecoder.decode(-228592032960118L);
        return result;
    }

    /**
     * lastBlockedDomain belongs to the instance, while lastBlockTime is static; a lastBlockTime of
     * zero means no alert has been shown yet.
     */
    public String lastBlockedDomain = StringDecoder.decode(-230267070205558L);
    public static long lastBlockTime = 0;

    /**
     * A non-null reason writes false to a boolean preference; a null reason changes nothing.
     */
    private void disableVPN(String reason) {
        StringDecoder.decode(-227475341463158L);
        String value = AppConstants.value;
        if (reason != null) {
            PreferenceManager.getDefaultSharedPreferences(AppApplication.instance).edit()
                    .putBoolean(StringDecoder.decode(-227458161593974L), false).apply();
        }
    }

    private void errorVPN(int err, String msg) {
        StringDecoder.decode(-227355082378870L);
        StringDecoder.decode(-227359377346166L);
        String value = AppConstants.value;
    }

    @TargetApi(29)
    private int getUid(int version, int protocol, String saddr, int sport, String daddr, int dport) {
        // Only TCP (protocol 6) and UDP (protocol 17) connections can be looked up; any other
        // protocol returns -1.
        if (protocol != 6 && protocol != 17) {
            return -1;
        }
        ConnectivityManager cm =
                (ConnectivityManager) AppApplication.instance
                        .getSystemService(StringDecoder.decode(-228596327927414L));
        if (cm == null) return -1;
        // getConnectionOwnerUid exists from API 29 onward, which matches the TargetApi annotation.
        return cm.getConnectionOwnerUid(protocol, new InetSocketAddress(saddr, sport),
                new InetSocketAddress(daddr, dport));
    }

    /**
     * Each received broadcast reloads through BlacklistReloader on an io thread and delivers on the
     * main thread. getInstance creates the singleton if needed. Failures are printed and dropped.
     */
    public static class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                StringDecoder.decode(-230288545042038L);
                intent.getAction();
                String value = AppConstants.value;
                try {
                    WebUtil util = getInstance();
                    try {
                        Observable observable = Observable.create(new BlacklistReloader(util));
                        WebUtilRefreshObserver observer = new WebUtilRefreshObserver(util);
                        observable.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(observer);
                        // Each broadcast adds another observer to the shared disposables of the
                        // singleton.
                        util.disposables.add(observer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Collects the observers from the initial load and from every reload.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Synchronized so that the receiver registration and the initial load happen only once, even
     * when several threads make the first call.
     */
    public static synchronized WebUtil getInstance() {
        if (instance == null) {
            instance = new WebUtil();
            // Both actions are prefixed with the package name, and the receiver is registered on
            // the application context, so it stays registered for the life of the process.
            IntentFilter intentFilter =
                    new IntentFilter(AppApplication.instance.getPackageName() +
                            StringDecoder.decode(-230262775238262L));
            intentFilter.addAction(AppApplication.instance.getPackageName() +
                    StringDecoder.decode(-230189760794230L));
            NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
            AppApplication.instance.registerReceiver(networkChangeReceiver, intentFilter);

            WebUtil util = instance;
            try {
                // Load off the main thread, deliver results on it
                Observable observable = Observable.create(new BlacklistLoader(util));
                WebUtilRefreshObserver observer = new WebUtilRefreshObserver(util);
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
                util.disposables.add(observer);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return instance;
    }

    /**
     * The start command is sent only when DeviceSecurityUtils.isServiceRunning reports true.
     */
    public static void startNetworkService() {
        long currentTime = new Date().getTime();
        boolean status = DeviceSecurityUtils.isServiceRunning(AppApplication.instance);
        if (status) {
            Intent serviceIntent = new Intent(AppApplication.instance, NetworkService.class);
            serviceIntent.putExtra(StringDecoder.decode(-229816098639478L),
                    StringDecoder.decode(-229854753345142L));

            AppApplication.instance.startService(serviceIntent);
        }
    }

    /**
     * startService delivers the intent and its command extra to the service, starting the service
     * first if it is not running.
     */
    public static void pauseNetworkService() {
        Intent serviceIntent = new Intent(AppApplication.instance, NetworkService.class);
        serviceIntent.putExtra(StringDecoder.decode(-230069501709942L),
                StringDecoder.decode(-229953537592950L));

        AppApplication.instance.startService(serviceIntent);
    }

    /**
     * Sends the same kind of command intent as pauseNetworkService, with a different extra pair.
     */
    public static void resumeNetworkService() {
        Intent serviceIntent = new Intent(AppApplication.instance, NetworkService.class);
        serviceIntent.putExtra(StringDecoder.decode(-229983602364022L),
                StringDecoder.decode(-229867638247030L));

        AppApplication.instance.startService(serviceIntent);
    }

    /**
     * Holding lock means a second caller sees vpnHandle already reset to zero, rather than
     * destroying the same handle twice.
     */
    public void releaseVpn() {
        synchronized (lock) {
            destroyVPN(vpnHandle);
            vpnHandle = 0;
        }
    }
}
