/*
 * Runs a sticky foreground service whose background HandlerThread repeats a housekeeping pass
 * about every two minutes. Each pass fetches remote config, runs a daily web update, may start an
 * app scan, checks the subscription and uploads throttled Firebase analytics events.
 * onStartCommand queues the first pass 10 s out, and each pass queues the next one 120 s later, so
 * the loop needs the handler built in onCreate. The static lastActivityTime is stamped on every
 * pass, and startProtectService reads it to restart the service once it goes stale. Throttle
 * timestamps and feature flags live in the default SharedPreferences, and the static
 * serviceContext lets the static notification builder reach the running instance.
 */
package com.pelterel.dataguard.services;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.MainActivity;
import com.pelterel.dataguard.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.WebUpdateCallable;
import unnamed.WebUpdateMapper;
import unnamed.SubscriptionFilter;
import unnamed.ScheduledScanMapper;
import unnamed.DeviceSecurityUtils;
import unnamed.ScheduledScanCallable;
import unnamed.HttpClient;
import unnamed.StringDecoder;
import unnamed.ScheduledScanSuccessConsumer;
import unnamed.SubscriptionRequestCallable;
import unnamed.WebUpdateSuccessConsumer;
import unnamed.SubscriptionSuccessConsumer;
import unnamed.SubscriptionResponseMapper;
import unnamed.ScheduledScanFilter;
import unnamed.Certificates;
import unnamed.WebUpdateFilter;
import unnamed.StringUtils;
import unnamed.SubscriptionErrorConsumer;
import unnamed.WebUpdateErrorConsumer;
import unnamed.ScheduledScanErrorConsumer;

public class ProtectService extends Service {

    /**
     * Cleared in onDestroy. None of the Rx subscriptions started in this class are added to it.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Created and started in onCreate. It hosts every periodic pass, so that work stays off the
     * main thread.
     */
    public HandlerThread handlerThread;
    /**
     * Bound to handlerThread's looper in onCreate. onStartCommand dereferences it, which relies on
     * Android always calling onCreate before onStartCommand for an instance.
     */
    public Handler handler;

    /**
     * Set at the start of onCreate and set back to null in onDestroy. createForegroundNotification
     * calls getResources() on it outside any try block, so calling that method while this is null
     * throws NullPointerException.
     */
    public static Context serviceContext;

    /**
     * Created lazily by whichever path logs an event first. Each creation site also sets the user
     * id and the "client" user property to the device UUID.
     */
    public FirebaseAnalytics firebaseAnalytics = null;

    /**
     * Stays -1 until the end of onCreate. It is only read to build the log line at the top of each
     * pass.
     */
    public long startTime = -1;

    /**
     * Registered once in onCreate for ACTION_LOCALE_CHANGED and unregistered in onDestroy when it
     * is non-null.
     */
    public LocaleChangeReceiver localeReceiver = null;


    /**
     * Rebuilds the ongoing notification after a locale change so its title is read again from the
     * string resources in the new language. On API 26 and above it reuses
     * createForegroundNotification. Below that it repeats the same Notification.Builder fallback
     * used in onCreate and onStartCommand.
     */
    public class LocaleChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored and the notification is left as it is.
            if(intent != null) {
                try {
                    int currentapiVersion = Build.VERSION.SDK_INT;
                    if(currentapiVersion >= Build.VERSION_CODES.O) {
                        Notification notification = createForegroundNotification();
                        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(AppApplication.instance);
                        // Id 1 is the id passed to startForeground, so this replaces the service's
                        // own foreground notification instead of adding a second one.
                        notificationManager.notify(1, notification);
                    }
                    else {
                        int apiVersion = Build.VERSION.SDK_INT;
                        Notification.Builder notificationBuilder = new Notification.Builder(context);
                        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                        // The title is the two string resources joined with no separator.
                        // getResources() here is the enclosing service's, because this is a
                        // non-static inner class.
                        notificationBuilder.setContentTitle(getResources().getString(R.string.protect_guard_service)+ getResources().getString(R.string.myapplication));

                        Intent notificationIntent = new Intent(AppApplication.instance, MainActivity.class);
                        // Every builder in this class uses request code 1111 with the same
                        // MainActivity intent, so they all resolve to one shared PendingIntent.
                        // FLAG_MUTABLE is chosen on API 31 and above, FLAG_UPDATE_CURRENT below
                        // that.
                        PendingIntent intent1 = PendingIntent.getActivity(AppApplication.instance, 1111,
                                notificationIntent, apiVersion >= 31 ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
                        notificationBuilder.setContentIntent(intent1);

                        notificationBuilder.setOngoing(true);

                        Notification notification = notificationBuilder.build();
                        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(AppApplication.instance);
                        notificationManager.notify(1, notification);
                    }
                }
                catch (Exception e) {
                    // Any failure is only printed, and the previously posted notification stays in
                    // place.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null below API 26, and every caller in this class only uses the result on API 26 and
     * above. On each call it registers the channel again before building the notification on that
     * channel.
     */
    public static Notification createForegroundNotification() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }

        try {
            NotificationManager notificationManager = (NotificationManager) serviceContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel id must match the id given to the builder below. Creating a channel that
            // already exists is allowed and does not change the importance it already has.
            NotificationChannel channel = new NotificationChannel("MPS_prtectect_notification", "MPS Protect Notification", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        catch (Exception e) {
            // A failure here is only printed, and the builder below still runs with the same
            // channel id.
            e.printStackTrace();
        }

        NotificationCompat.Builder notificationBuilder;
        Notification notification;
        notificationBuilder = new NotificationCompat.Builder(serviceContext, "MPS_prtectect_notification");
        notificationBuilder.setOngoing(true);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentTitle(serviceContext.getResources().getString(R.string.protect_guard_service)+ serviceContext.getResources().getString(R.string.myapplication));
        // setPriority only affects devices below API 26. On newer devices the channel's
        // IMPORTANCE_LOW governs instead.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        Intent notificationIntent = new Intent(AppApplication.instance, MainActivity.class);
        PendingIntent intent = PendingIntent.getActivity(AppApplication.instance, 1111,
                notificationIntent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(intent);
        notification = notificationBuilder.build();
        return notification;
    }

    /**
     * Decides whether to (re)start the service. It starts it when it is not found among the
     * running services, or when the heartbeat in lastActivityTime is more than 120 s old even
     * though the service is listed. On API 26 and above getRunningServices lists only the caller's
     * own services, which is why the package check is enough to find this app's entry.
     */
    public static void startProtectService(Context appContext) {
        try {
            @SuppressLint("WrongConstant") ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> rs = manager.getRunningServices(150);
            boolean needStartService = true;

            for (int i = 0; i < rs.size(); i ++ ) {
                ActivityManager.RunningServiceInfo info = rs.get(i);
                // This is a substring match on the class name, so ProtectService$InnerService also
                // counts as the service running.
                if(info.service.getPackageName().equals(appContext.getPackageName()) && info.service.getClassName().contains(ProtectService.class.getName())) {
                    needStartService = false;
                    break;
                }
            }

            if(!needStartService) {
                String message = "startProtectService...still running service...." + new Date(lastActivityTime);
            }

            // A stale heartbeat overrides "still running". For example, with lastActivityTime =
            // 1,000,000 and now = 1,121,000, the sum 1,120,000 is less than now, so the service is
            // started again. A value of -1 means no pass or start has stamped it yet in this
            // process, and the check is skipped.
            if(lastActivityTime != -1 && lastActivityTime + 120 * 1000 < System.currentTimeMillis()) {
                needStartService = true;
                String message = "startProtectService...last activity time out...." + new Date(lastActivityTime);
            }

            if(needStartService) {
                try {
                    Intent serviceIntent = new Intent(appContext, ProtectService.class);
                    serviceIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            // startForegroundService obliges the service to call startForeground
                            // quickly, which onCreate and onStartCommand both do. An exception
                            // from this call, such as a refused start from the background, is
                            // printed and otherwise ignored.
                            appContext.startForegroundService(serviceIntent);
                        }
                        catch (Exception  e) {
                            e.printStackTrace();
                        }
                    } else {
                        appContext.startService(serviceIntent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * Logs one "subscription_status" Firebase event whose subscription value is the literal "true"
     * whatever the real status is. It then stores the current time under
     * firebase_subscription_update_time. subscriptionEvent reads that same key for its 7-day
     * throttle.
     */
    public final void uploadSubscriptionEvent() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
        // The previous upload time is only used in the unused message string below.
        long lastTime = preferences.getLong("firebase_subscription_update_time", -1);
        String date;
        Bundle bundle;
        SharedPreferences.Editor editor;

        if(firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            firebaseAnalytics.setUserId(DeviceSecurityUtils.generateDeviceUuid());
            firebaseAnalytics.setUserProperty("client", DeviceSecurityUtils.generateDeviceUuid());
        }

        // SimpleDateFormat formats in the default locale and time zone, so the "date" parameter
        // reflects the device's local time.
        date = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
        bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putString("trackingid", DeviceSecurityUtils.generateDeviceUuid());
        bundle.putString("subscription", "true");
        firebaseAnalytics.setUserId(DeviceSecurityUtils.generateDeviceUuid());
        firebaseAnalytics.logEvent("subscription_status", bundle);
        String message = "upload firebase subscription_status event....." + new Date(lastTime);

        editor = preferences.edit();
        // StringUtils writes the current time into the editor and returns it. commitEditor then
        // persists it, which resets the weekly throttle.
        editor = StringUtils.putCurrentTime(editor, "firebase_subscription_update_time", preferences);
        StringUtils.commitEditor(editor, "firebase_subscription_update_time");
    }

    /**
     * The order matters. serviceContext must be set before createForegroundNotification reads it.
     * startForeground is called early to meet the deadline set by startForegroundService. Only
     * then are the receiver and the worker thread created, and startTime is stamped last.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        serviceContext = this;

        try {
            int currentapiVersion = Build.VERSION.SDK_INT;
            if(currentapiVersion >= Build.VERSION_CODES.O) {
                Notification notification = createForegroundNotification();
                this.startForeground(1, notification);
            }
            else {
                // On these older versions Notification.Builder is used without a channel, and the
                // notification is built the same way as in onStartCommand and the receiver.
                int apiVersion = Build.VERSION.SDK_INT;
                Notification.Builder notificationBuilder = new Notification.Builder(this);
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                notificationBuilder.setContentTitle(getResources().getString(R.string.protect_guard_service)+ getResources().getString(R.string.myapplication));

                Intent notificationIntent = new Intent(AppApplication.instance, MainActivity.class);
                PendingIntent intent = PendingIntent.getActivity(AppApplication.instance, 1111,
                        notificationIntent, apiVersion >= 31 ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentIntent(intent);

                notificationBuilder.setOngoing(true);

                Notification notification = notificationBuilder.build();
                this.startForeground(1, notification);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        if(localeReceiver == null) {
            localeReceiver = new LocaleChangeReceiver();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            // Registered dynamically for the lifetime of this instance. onDestroy unregisters it.
            registerReceiver(localeReceiver, intentFilter);
        }

        // The worker thread runs at background priority. The passes run here, while the Rx chains
        // they start move to io and main threads.
        handlerThread = new HandlerThread("protect_service", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        // handleMessage ignores msg.what, so any message triggers a full pass. Only what=10 is
        // ever queued in this class, from the pass itself and from onStartCommand.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                StringUtils.logBuilder("protectService.......started....").append(new Date(startTime)).toString();
                StringUtils.logBuilder("protectService.......loop....").append(new Date(System.currentTimeMillis())).toString();

                AppApplication.checkRecentScan();

                // The heartbeat is stamped at the start of the pass and again after rescheduling,
                // so a pass that blocks later still appears live for up to 120 s.
                lastActivityTime = System.currentTimeMillis();
                // fetch remote config
                SharedPreferences sf = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
                boolean enableWebUpdate = sf.getBoolean("web_update_scan_enable", true);
                // Remote config is fetched when web update is disabled, or when it is enabled and
                // the device is on Wi-Fi. Only "enabled but not on Wi-Fi" skips the fetch.
                if(enableWebUpdate && DeviceSecurityUtils.isOnWifi()) {
                    DeviceSecurityUtils.fetchRemoteConfig();
                }
                else if(!enableWebUpdate) {
                    DeviceSecurityUtils.fetchRemoteConfig();
                }

                // daily web update check
                synchronized (DeviceSecurityUtils.class) {
                    long lastUpdateTime = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance)
                            .getLong(StringDecoder.decode(-271795108990582L), -1);
                    // This is a 24-hour throttle. With the -1 default, the sum -1 + 86,400,000 is
                    // always in the past, so the first check runs the update.
                    if(lastUpdateTime + 24 * 60 * 60 * 1000 > System.currentTimeMillis()) {
                        String message = StringDecoder.decode(-271777929121398L) + new Date(lastUpdateTime);
                    }
                    else {
                        // subscribeOn(io) runs the callable and the map on an io thread. The first
                        // observeOn moves doOnNext and both consumers to the main thread, and the
                        // second observeOn posts to the main thread again.
                        Observable.fromCallable(new WebUpdateCallable()).map(new WebUpdateMapper()).observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(new WebUpdateFilter()).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new WebUpdateSuccessConsumer(), new WebUpdateErrorConsumer());
                    }
                }

                AppApplication.refreshServerDate();

                // Removing pending messages first leaves at most one queued pass, even if
                // onStartCommand also queued one. The next pass is timed from here, not from the
                // end of this pass.
                handler.removeMessages(10);
                handler.sendMessageDelayed(handler.obtainMessage(10), 120 * 1000);
                lastActivityTime = System.currentTimeMillis();

                // autoScan, subscriptionEvent and subscriptionRequest each do their own gating.
                // The two Firebase blocks below are gated on the stored user id equal to "1" and
                // on their own throttle timestamps.
                autoScan();
                // firebase subscription_status event
                subscriptionEvent();
                // subscription status request
                subscriptionRequest();
                // firebase event
                if(DeviceSecurityUtils.getStoredUserId(AppApplication.instance).equals("1")) {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
                    long lastTime = sharedPreferences.getLong("firebase_update_time", -1);
                    // This is an 8-hour throttle. For example, a lastTime of 10:00 skips until
                    // after 18:00, and -1 always uploads.
                    if(lastTime + 8 * 60 * 60 * 1000 > System.currentTimeMillis()) {
                        StringUtils.logBuilder("not need upload firebase event.....").append(new Date(lastTime)).toString();
                    }
                    else {
                        // Lazy creation, same as in uploadSubscriptionEvent, so whichever path
                        // runs first sets the user id and the client property.
                        if(firebaseAnalytics == null) {
                            firebaseAnalytics = FirebaseAnalytics.getInstance(ProtectService.this);
                            firebaseAnalytics.setUserId(DeviceSecurityUtils.generateDeviceUuid());
                            firebaseAnalytics.setUserProperty("client", DeviceSecurityUtils.generateDeviceUuid());
                        }

                        String date = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ProtectService.this);
                        boolean enableAutoScan = preferences.getBoolean("auto_scan_enable", true);
                        boolean enableAppScan = preferences.getBoolean("app_scan_enable", true);
                        boolean enableBlockVpn = preferences.getBoolean("block_vpn", false);
                        boolean enableWifiScan = preferences.getBoolean("wifi_scan_enable", true);
                        boolean enableWebUpdateScan = preferences.getBoolean("web_update_scan_enable", true);
                        boolean enablePlayScan = preferences.getBoolean("play_scan_enable", false);
                        Bundle bundle = new Bundle();
                        bundle.putString("date", date);
                        bundle.putString("trackingid", DeviceSecurityUtils.generateDeviceUuid());
                        // The event keys differ from the preference keys: DeviceScan is
                        // app_scan_enable, WebScan is block_vpn, WifiScan is wifi_scan_enable,
                        // AndroidAppScan is play_scan_enable, ScheduledScan is auto_scan_enable
                        // and AutoDatabaseUpdate is web_update_scan_enable.
                        bundle.putString("DeviceScan", enableAppScan + "");
                        bundle.putString("WebScan", enableBlockVpn + "");
                        bundle.putString("WifiScan", enableWifiScan + "");
                        bundle.putString("AndroidAppScan", enablePlayScan + "");
                        bundle.putString("ScheduledScan", enableAutoScan + "");
                        bundle.putString("AutoDatabaseUpdate", enableWebUpdateScan + "");

                        firebaseAnalytics.setUserId(DeviceSecurityUtils.generateDeviceUuid());
                        firebaseAnalytics.logEvent("feature_status", bundle);
                        String message = "upload firebase event....." + new Date(lastTime);

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Stamps firebase_update_time with the current time, which restarts the
                        // 8-hour window read above.
                        editor = StringUtils.putCurrentTime(editor, "firebase_update_time", sharedPreferences);
                        StringUtils.commitEditor(editor, "firebase_update_time");
                    }
                }
                // firebase click event
                if(DeviceSecurityUtils.getStoredUserId(AppApplication.instance).equals("1")) {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
                    long lastTime = sharedPreferences.getLong("firebase_click_update_time", -1);
                    // This is a 15-minute throttle for replaying the click counters. With the -1
                    // default the first pass always uploads.
                    if(lastTime + 15 * 60 * 1000 > System.currentTimeMillis()) {
                        StringUtils.logBuilder("not need upload firebase event.....").append(new Date(lastTime)).toString();
                    }
                    else {
                        if(firebaseAnalytics == null) {
                            firebaseAnalytics = FirebaseAnalytics.getInstance(ProtectService.this);
                            firebaseAnalytics.setUserId(DeviceSecurityUtils.generateDeviceUuid());
                            firebaseAnalytics.setUserProperty("client", DeviceSecurityUtils.generateDeviceUuid());
                        }

                        int count = 0;
                        String date = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
                        Bundle bundle;
                        SharedPreferences.Editor editor;
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ProtectService.this);
                        // The counters are incremented elsewhere and replayed here one event per
                        // click, each carrying the single date string captured above.
                        count = preferences.getInt("scanNow_click_count", 0);
                        int webSecurity_click_count = preferences.getInt("webSecurity_click_count", 0);
                        int wifiSecurity_click_count = preferences.getInt("wifiSecurity_click_count", 0);
                        int deviceSecurity_click_count = preferences.getInt("deviceSecurity_click_count", 0);
                        int appSafe_click_count = preferences.getInt("appsafe_click_count", 0);
                        int homeTab_click_count = preferences.getInt("home_click_count", 0);
                        int whatsNew_click_count = preferences.getInt("whatsnew_click_count", 0);
                        int protectReportTab_click_count = preferences.getInt("report_click_count", 0);
                        int settingsTab_click_count = preferences.getInt("settings_click_count", 0);
                        int moreTab_click_count = preferences.getInt("more_click_count", 0);
                        firebaseAnalytics.setUserId(DeviceSecurityUtils.generateDeviceUuid());
                        // For example, a stored scanNow_click_count of 3 produces three
                        // ScanNow_click_event events. A count of 0 or less logs nothing.
                        for(int i = 0; i < count; i ++) {
                            bundle = StringUtils.createEventBundle("ScanNowClick", "true", "date", date);
                            bundle.putString("trackingid", DeviceSecurityUtils.generateDeviceUuid());
                            firebaseAnalytics.logEvent("ScanNow_click_event", bundle);
                        }

                        for(int i = 0; i < webSecurity_click_count; i ++) {
                            bundle = StringUtils.createEventBundle("WebSecurityClick", "true", "date", date);
                            bundle.putString("trackingid", DeviceSecurityUtils.generateDeviceUuid());
                            firebaseAnalytics.logEvent("WebSecurity_click_event", bundle);
                        }

                        for(int i = 0; i < wifiSecurity_click_count; i ++) {
                            bundle = StringUtils.createEventBundle("WifiSecurityClick", "true", "date", date);
                            bundle.putString("trackingid", DeviceSecurityUtils.generateDeviceUuid());
                            firebaseAnalytics.logEvent("WifiSecurity_click_event", bundle);
                        }

                        for(int i = 0; i < deviceSecurity_click_count; i ++) {
                            bundle = StringUtils.createEventBundle("DeviceSecurityClick", "true", "date", date);
                            bundle.putString("trackingid", DeviceSecurityUtils.generateDeviceUuid());
                            firebaseAnalytics.logEvent("DeviceSecurity_click_event", bundle);
                        }
                        for(int i = 0; i < appSafe_click_count; i ++) {
                            bundle = StringUtils.createEventBundle("AppSafeClick", "true", "date", date);
                            bundle.putString("trackingid", DeviceSecurityUtils.generateDeviceUuid());
                            firebaseAnalytics.logEvent("AppSafe_click_event", bundle);
                        }
                        for(int i = 0; i < homeTab_click_count; i ++) {
                            bundle = StringUtils.createEventBundle("HomeClick", "true", "date", date);
                            bundle.putString("trackingid", DeviceSecurityUtils.generateDeviceUuid());
                            firebaseAnalytics.logEvent("Home_click_event", bundle);
                        }
                        for(int i = 0; i < whatsNew_click_count; i ++) {
                            bundle = StringUtils.createEventBundle("WhatsnewClick", "true", "date", date);
                            bundle.putString("trackingid", DeviceSecurityUtils.generateDeviceUuid());
                            firebaseAnalytics.logEvent("Whatsnew_click_event", bundle);
                        }
                        for(int i = 0; i < protectReportTab_click_count; i ++) {
                            bundle = StringUtils.createEventBundle("ProtectionReportClick", "true", "date", date);
                            bundle.putString("trackingid", DeviceSecurityUtils.generateDeviceUuid());
                            firebaseAnalytics.logEvent("ProtectionReport_click_event", bundle);
                        }
                        for(int i = 0; i < settingsTab_click_count; i ++) {
                            bundle = StringUtils.createEventBundle("SettingsClick", "true", "date", date);
                            bundle.putString("trackingid", DeviceSecurityUtils.generateDeviceUuid());
                            firebaseAnalytics.logEvent("Settings_click_event", bundle);
                        }
                        for(int i = 0; i < moreTab_click_count; i ++) {
                            bundle = StringUtils.createEventBundle("MoreClick", "true", "date", date);
                            bundle.putString("trackingid", DeviceSecurityUtils.generateDeviceUuid());
                            firebaseAnalytics.logEvent("More_click_event", bundle);
                        }

                        firebaseAnalytics.setUserId(DeviceSecurityUtils.generateDeviceUuid());

                        String message = "upload firebase event....." + new Date(lastTime);


                        // After logging, each counter is set back to 0 so the same clicks are not
                        // replayed in the next window.
                        preferences.edit().putInt("scanNow_click_count", 0).apply();
                        preferences.edit().putInt("scanNow_click_count", 0).commit();

                        editor = preferences.edit();
                        // Each clear/commit pair resets one counter to 0. The editor they return
                        // is passed along so the click timestamp can be written with it below.
                        editor = StringUtils.clearIntCount(editor, "webSecurity_click_count", 0, preferences);
                        editor = StringUtils.commitIntCount(editor, "webSecurity_click_count", 0, preferences);
                        editor = StringUtils.clearIntCount(editor, "wifiSecurity_click_count", 0, preferences);
                        editor = StringUtils.commitIntCount(editor, "wifiSecurity_click_count", 0, preferences);
                        editor = StringUtils.clearIntCount(editor, "deviceSecurity_click_count", 0, preferences);
                        editor = StringUtils.commitIntCount(editor, "deviceSecurity_click_count", 0, preferences);
                        editor = StringUtils.clearIntCount(editor, "appsafe_click_count", 0, preferences);
                        editor = StringUtils.commitIntCount(editor, "appsafe_click_count", 0, preferences);
                        editor = StringUtils.clearIntCount(editor, "home_click_count", 0, preferences);
                        editor = StringUtils.commitIntCount(editor, "home_click_count", 0, preferences);
                        editor = StringUtils.clearIntCount(editor, "whatsnew_click_count", 0, preferences);
                        editor = StringUtils.commitIntCount(editor, "whatsnew_click_count", 0, preferences);
                        editor = StringUtils.clearIntCount(editor, "report_click_count", 0, preferences);
                        editor = StringUtils.commitIntCount(editor, "report_click_count", 0, preferences);
                        editor = StringUtils.clearIntCount(editor, "settings_click_count", 0, preferences);
                        editor = StringUtils.commitIntCount(editor, "settings_click_count", 0, preferences);
                        editor = StringUtils.clearIntCount(editor, "more_click_count", 0, preferences);
                        editor = StringUtils.commitIntCount(editor, "more_click_count", 0, sharedPreferences);

                        // Stamping firebase_click_update_time starts the next 15-minute window.
                        editor = StringUtils.putCurrentTime(editor, "firebase_click_update_time", sharedPreferences);
                        StringUtils.commitEditor(editor, "firebase_click_update_time");
                    }
                }
                // scheduled scan request
                if(DeviceSecurityUtils.getStoredUserId(AppApplication.instance).equals(StringDecoder.decode(-270601108082294L))) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
                    // The -1 default means no scheduled scan has been recorded, which the
                    // condition below treats as eligible.
                    long lastTime = preferences.getLong(StringDecoder.decode(-272675577286262L), -1);
                    Date current = new Date();
                    Date last = new Date(lastTime);
                    String message = StringDecoder.decode(-272581088005750L) + last;
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(current);
                    // DAY_OF_WEEK is 1 to 7, so currentDay is 0 to 6. The clamp only matters for
                    // values below 1.
                    int currentDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    if(currentDay < 0) {
                        currentDay = 0;
                    }
                    StringDecoder.decode(-272443649052278L);
                    // The last and current times are formatted with the same decoded pattern. A
                    // scan is only launched when the two strings differ, or when no scan was ever
                    // recorded.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(-272211720818294L));
                    String lastTimeDate = simpleDateFormat.format(last);
                    String currentDate = simpleDateFormat.format(current);
                    // getHours returns the local hour, 0 to 23.
                    int currentHour = current.getHours();
                    // All three must hold: the shifted day equals the value of Calendar.SUNDAY,
                    // the hour is 8, and the formatted dates differ or lastTime is -1. With passes
                    // every 120 s, about 30 passes fall within that hour, and the date comparison
                    // is what tells them apart.
                    if(currentDay == Calendar.SUNDAY && currentHour == 8
                            && ((lastTime != -1 && lastTimeDate != null && currentDate != null && !lastTimeDate.equals(currentDate))
                                    || lastTime == -1)) {
                        // Same threading as the web update chain: the work runs on io, and
                        // doOnNext and the consumers run on the main thread.
                        Observable.fromCallable(new ScheduledScanCallable()).map(new ScheduledScanMapper()).observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(new ScheduledScanFilter()).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ScheduledScanSuccessConsumer(), new ScheduledScanErrorConsumer());
                    }
                    else {
                        // The decoded value is computed and discarded.
                        StringDecoder.decode(-272147296308854L);
                    }
                }
                else {
                    // The decoded value is computed and discarded.
                    StringDecoder.decode(-270609698016886L);
                }
            }
        };

        // Stamped only after the handler exists, so startTime is never set while the loop cannot
        // yet run.
        startTime = System.currentTimeMillis();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            int currentapiVersion = Build.VERSION.SDK_INT;
            if(currentapiVersion >= Build.VERSION_CODES.O) {
                Notification notification = createForegroundNotification();
                this.startForeground(1, notification);
            }
            else {
                int apiVersion = Build.VERSION.SDK_INT;
                Notification.Builder notificationBuilder = new Notification.Builder(this);
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                notificationBuilder.setContentTitle(getResources().getString(R.string.protect_guard_service)+ getResources().getString(R.string.myapplication));

                Intent notificationIntent = new Intent(AppApplication.instance, MainActivity.class);
                PendingIntent intent1 = PendingIntent.getActivity(AppApplication.instance, 1111,
                        notificationIntent, apiVersion >= 31 ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentIntent(intent1);

                notificationBuilder.setOngoing(true);

                Notification notification = notificationBuilder.build();
                this.startForeground(1, notification);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Each start replaces any queued pass, including the 120 s one. For example, a start at
        // t=0 queues a pass at 10 s, and a second start at t=5 s moves it to 15 s.
        handler.removeMessages(10);
        handler.sendMessageDelayed(handler.obtainMessage(10), 10 * 1000);
        // Stamping the heartbeat here keeps startProtectService from treating a freshly started
        // service as stale.
        lastActivityTime = System.currentTimeMillis();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only start the service.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // When the task is swiped away, startProtectService runs. Because the service is still
        // listed as running, it only restarts if the heartbeat is older than 120 s.
        startProtectService(this);
    }

    @Override
    public void onDestroy() {
        // Teardown runs in this order: leave the foreground, unregister the receiver, clear
        // disposables, drop queued passes, stop the thread, clear the shared context, and then ask
        // startProtectService to start the service again.
        super.onDestroy();
        try {
            // A failure to leave the foreground is ignored so the rest of the teardown still runs.
            stopForeground(true);
        }
        catch (Exception e) {

        }

        if(localeReceiver != null) {
            unregisterReceiver(localeReceiver);
        }

        disposables.clear();
        if(handler != null) {
            // A null token removes every queued message and callback, so no pass is delivered
            // after this point.
            handler.removeCallbacksAndMessages(null);
        }
        if(handlerThread != null) {
            // quit drops any messages still queued. A pass that is already running finishes on the
            // thread.
            handlerThread.quit();
        }
        // From here until the next onCreate, createForegroundNotification throws
        // NullPointerException when it reads the title.
        serviceContext = null;

        // restart the service
        startProtectService(this);
    }


    @Override
    public void onTrimMemory(int level) {
        // Only calls the superclass and adds no trimming of its own.
        super.onTrimMemory(level);
    }

    /**
     * Static, so it is shared with the static startProtectService within this process. It is
     * written by onStartCommand and by each pass, and stays -1 until the first of those.
     */
    public static long lastActivityTime = -1;

    /**
     * Starts AppScanService when auto scan is enabled for user id "1" and the last scan is more
     * than 24 h old. The scan time defaults to 02:00 when auto_scan_hour and auto_scan_minute are
     * unset. Every exception is printed and ends the check.
     */
    private void autoScan() {
        try {
            if(DeviceSecurityUtils.getStoredUserId(AppApplication.instance).equals("1")) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                boolean enableAutoScan = preferences.getBoolean("auto_scan_enable", true);
                int scanHour = preferences.getInt("auto_scan_hour", 2);
                int scanMinute = preferences.getInt("auto_scan_minute", 0);
                if(enableAutoScan) {
                    long lastScanTime;
                    try {
                        String scanRecord = DeviceSecurityUtils.getConfigJson(this);
                        // optString returns a string even when the key is absent. So both a
                        // missing key and the decoded sentinel value lead to -1.
                        String lastScan = new JSONObject(scanRecord).optString(StringDecoder.decode(-275351341911670L));
                        if(!lastScan.equals(StringDecoder.decode(-275183838187126L))) {
                            lastScanTime = Long.parseLong(lastScan);
                        }
                        else {
                            lastScanTime = -1;
                        }
                    }
                    catch (Exception e) {
                        // Unreadable config, bad JSON or a non-numeric value all fall back to -1,
                        // which is treated as "never scanned".
                        lastScanTime = -1;
                    }
                    Date current = new Date();
                    int hours = current.getHours();
                    int minutes = current.getMinutes();
                    String message = "auto scan time: " + new Date(lastScanTime);
                    // The scan is due when more than 24 h have passed. A -1 value always passes
                    // this test.
                    if(lastScanTime + 24 * 60 * 60 * 1000 < current.getTime()) {
                        // If no scan was ever recorded, a scan only starts within the configured
                        // hour at or after the minute. For example, with 02:30 set, 02:45 starts a
                        // scan but 03:10 does not.
                        if(lastScanTime == -1) {
                            if(hours == scanHour && minutes >= scanMinute) {
                                String startMessage = "auto scan time start: " + new Date(lastScanTime);
                                AppScanService.startAppScan(this);
                            }
                        }
                        else if(hours >= scanHour && (hours == scanHour && minutes >= scanMinute || hours > scanHour)) {
                            String startMessage = "auto scan time start: " + new Date(lastScanTime);
                            AppScanService.startAppScan(this);
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uploads the subscription event at most once per 7 days (604,800,000 ms), or at once when no
     * upload time is stored. This applies only to user id "1", and any exception is swallowed.
     */
    private void subscriptionEvent() {
        try {
            long lastTime = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance)
                    .getLong("firebase_subscription_update_time", -1);
            if((lastTime + 7 * 24 * 60 * 60 * 1000 < System.currentTimeMillis() || lastTime == -1)
                    && DeviceSecurityUtils.getStoredUserId(AppApplication.instance).equals("1")) {
                uploadSubscriptionEvent();
            }
        }
        catch (Exception e) {
        }
    }


    /**
     * Does nothing when the subscription check is disabled. Otherwise it acts once the stored
     * valid time plus the offset is not in the future. If the last check is more than 3 days old,
     * it marks the status "0". If there was no check, or the last one is at least 24 h old, it
     * sends a new request.
     */
    private void subscriptionRequest() {
        if(!DeviceSecurityUtils.isSubscriptionCheckDisabled(AppApplication.instance)) {
            StringUtils.logBuilder("sub request 7d vail......").append(new Date(DeviceSecurityUtils.getSubscriptionValidTime(AppApplication.instance))).toString();
            StringUtils.logBuilder("sub request 1d check......").append(new Date(DeviceSecurityUtils.getSubscriptionCheckTime(AppApplication.instance))).toString();
            // equals 30 days in ms after int overflow
            if(DeviceSecurityUtils.getSubscriptionValidTime(AppApplication.instance) + -1702967296L <= System.currentTimeMillis()) {
                // This reset happens before, and independently of, the request below. For example,
                // with the last check 3.5 days ago, 3.5 > 3 sets the status to "0", and 3.5 ≥ 1
                // also sends a new request.
                if(DeviceSecurityUtils.getSubscriptionCheckTime(AppApplication.instance) != -1
                        && DeviceSecurityUtils.getSubscriptionCheckTime(AppApplication.instance) + 3 * 24 * 60 * 60 * 1000 < System.currentTimeMillis()) {
                    DeviceSecurityUtils.setSubscriptionStatus(AppApplication.instance, "0");
                }
                if(DeviceSecurityUtils.getSubscriptionCheckTime(AppApplication.instance) == -1
                        || DeviceSecurityUtils.getSubscriptionCheckTime(AppApplication.instance) + 24 * 60 * 60 * 1000 <= System.currentTimeMillis()) {
                    // Builds a second client from a builder seeded with the default client, with
                    // connect, read and write timeouts each set to 300 seconds.
                    HttpClient client = new HttpClient();
                    HttpClient.Builder builder = new HttpClient.Builder(client);
                    TimeUnit unit = TimeUnit.SECONDS;
                    builder.connectTimeout = Certificates.durationToMillis("timeout", 300L, unit);
                    builder.readTimeout = Certificates.durationToMillis("timeout", 300L, unit);
                    builder.writeTimeout = Certificates.durationToMillis("timeout", 300L, unit);
                    HttpClient timeoutClient = new HttpClient(builder);
                    // subscribeOn(io) runs the callable and the mapper off the main thread. The
                    // filter and both consumers run on the main thread, and each receives this
                    // service as its context.
                    Observable.fromCallable(new SubscriptionRequestCallable(this, timeoutClient)).map(new SubscriptionResponseMapper(this)).observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new SubscriptionFilter(this)).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new SubscriptionSuccessConsumer(this), new SubscriptionErrorConsumer(this));
                }
            }
        }
    }


    /**
     * A separate service that posts a channel-less notification with the plain
     * Notification.Builder and enters the foreground with id 1 as soon as it is created. Its name
     * also matches the substring check in startProtectService.
     */
    public static class InnerService extends Service {

        @Override
        public void onCreate() {
            super.onCreate();
            Notification.Builder notificationBuilder = new Notification.Builder(this);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setContentTitle(getResources().getString(R.string.protect_guard_service)+ getResources().getString(R.string.myapplication));
            Notification notification = notificationBuilder.build();
            // It uses id 1, the same id ProtectService uses for its own foreground notification.
            startForeground(1, notification);
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            // Binding is not supported.
            return null;
        }
    }
}
