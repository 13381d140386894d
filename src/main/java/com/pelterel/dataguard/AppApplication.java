/*
 * Sets up the app process for threat scanning: in the main process, onCreate arms a delayed
 * protection start-up, creates three notification channels and installs activity tracking, while
 * every process records version bookkeeping and reschedules the ProtectJobService job.
 * startProtection then runs a recent-scan check, a throttled server-date fetch, broadcast receiver
 * registration, the ProtectService start and ZDetection set-up, in that order. The ZDetection
 * callbacks turn SDK threats into MalApp, NetworkScan and DeviceScan rows, plus dialogs or
 * notifications. The static instance, set first in onCreate, is the shared Context for every
 * static helper, receiver and callback, so none of them may run before onCreate or after
 * onTerminate clears it.
 */
package com.pelterel.dataguard;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.VpnService;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.pelterel.dataguard.activitys.AppDetailActivity;
import com.pelterel.dataguard.activitys.AppDetectDialogActivity;
import com.pelterel.dataguard.activitys.DeviceDetectDialogActivity;
import com.pelterel.dataguard.activitys.FileDetectDialogActivity;
import com.pelterel.dataguard.activitys.NetwrokDetectDialogActivity;
import com.pelterel.dataguard.database.DeviceScan;
import com.pelterel.dataguard.database.DeviceScanRepository;
import com.pelterel.dataguard.database.MalApp;
import com.pelterel.dataguard.database.MalAppRepository;
import com.pelterel.dataguard.database.NetworkScan;
import com.pelterel.dataguard.database.NetworkScanRepository;
import com.pelterel.dataguard.network.WebUtil;
import com.pelterel.dataguard.services.AppScanService;
import com.pelterel.dataguard.services.ProtectJobService;
import com.pelterel.dataguard.services.ProtectService;
import com.pelterel.dataguard.services.StoreScanService;
import com.prinevia.zdetection.api.v1.DetectionState;
import com.prinevia.zdetection.api.v1.DetectionStateCallback;
import com.prinevia.zdetection.api.v1.Threat;
import com.prinevia.zdetection.api.v1.ThreatCallback;
import com.prinevia.zdetection.api.v1.ThreatType;
import com.prinevia.zdetection.api.v1.ZDetection;
import com.prinevia.zdetection.api.v1.ZThreatDisposition;
import com.prinevia.zdetection.api.v1.enums.ZEngineState;
import com.prinevia.zips.Zcloud;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceSecurityUtils;
import unnamed.HttpClient;
import unnamed.StringDecoder;
import unnamed.AppInitializer;
import unnamed.RealHttpCall;
import unnamed.HttpResponse;
import unnamed.HttpRequest;
import unnamed.StringUtils;

public class AppApplication extends Application {
    static {
        // Runs once, when the class is first loaded, before any instance exists; the returned
        // string is not kept.
        StringDecoder.decode(-237594284412534L);
    }

    /**
     * Assigned as the first step of onCreate and reset to null in onTerminate. startProtection,
     * checkRecentScan, refreshServerDate, both receivers and every threat callback use it as their
     * Context, so each of them depends on onCreate having already run in this process.
     */
    public static AppApplication instance = null;
    /**
     * Built once in the constructor and final, so the same object that detectCriticalThreats
     * registers in startThreatDetection is the one later passed to stopDetecting in onTerminate.
     */
    public final ThreatCallback threatCallback;
    /**
     * Keeps registerReceivers from registering twice. It becomes true only after both receivers
     * are registered, and onTerminate sets it back to false after unregistering them.
     */
    public static AtomicBoolean receiversRegistered = new AtomicBoolean(false);
    /**
     * Static so that onTerminate can unregister the exact object registerReceivers registered; it
     * is created lazily and reused if registration runs again.
     */
    public static PackageChangeReceiver packageReceiver;
    /**
     * Same lifecycle as packageReceiver, for the three actions in the state filter that
     * StateChangeReceiver handles.
     */
    public static StateChangeReceiver stateReceiver;

    /**
     * Registered only in the main process by onCreate. It adds each created activity to
     * activityRefs and prunes the list on destruction. Holding weak references means the list
     * never keeps a finished activity in memory. All other lifecycle events are ignored.
     */
    public static final class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityRefs.add(new WeakReference<>(activity));
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Walks backwards so that removing index i never shifts an element still to be
            // visited. For example, with three entries and the middle one matching, i goes 2, 1
            // (removed), 0, and nothing is skipped. Entries whose activity was already garbage
            // collected are dropped in the same pass.
            for (int i = activityRefs.size() - 1; i >= 0; i--) {
                Activity tracked = activityRefs.get(i).get();
                if (tracked == null || tracked == activity) {
                    activityRefs.remove(i);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    }

    public AppApplication() {
        new CompositeDisposable();
        // Handles critical threats reported by ZDetection. It derives a file path and a
        // classification text, then filters out the app's own package and five device-setting
        // threat types. For the rest it stores a MalApp row and alerts the user: through a dialog
        // activity when isProcessForeground returns false, and mostly through a notification when
        // it returns true. Exceptions after the path is chosen are caught, so one bad threat
        // object does not propagate back into the SDK.
        threatCallback = new ThreatCallback() {
            @Override
            public void onThreat(Uri threatLink, Threat threat) {
                StringDecoder.decode(-233608554761846L);
                StringDecoder.decode(-233565605088886L);
                threat.toString();
                StringDecoder.decode(-233492590644854L);
                threat.getAppName();
                StringDecoder.decode(-233423871168118L);
                threat.getPackageName();
                StringDecoder.decode(-233337971822198L);
                threat.getHumanThreatName();
                StringDecoder.decode(-233282137247350L);
                threat.getSeverity();
                StringDecoder.decode(-233204827836022L);
                threat.getHumanThreatType();
                StringDecoder.decode(-233110338555510L);
                String threatTypeText = threat.getThreatType().ࢹ;
                StringDecoder.decode(-235275002072694L);
                int threatTypeCode = threat.getThreatType().ࢸ;
                StringDecoder.decode(-235098908413558L);
                threat.getThreatUUID();
                String summaryMessage = StringDecoder.decode(-235086023511670L) + threat.getHumanThreatSummary();
                if(threat.getMalwareClassifications() != null && threat.getMalwareClassifications().size() > 0){
                    StringDecoder.decode(-235013009067638L);
                    threat.getMalwareClassifications().get(0).toString();
                }
                String path;
                // Only APK_SUSPECTED threats supply a file location. The object is cast to the
                // SDK's database model Threat to read getMalwarePath, so a threat of that type
                // that is not of that class throws ClassCastException here, before the try block.
                // Every other type gets a fixed decoded default path.
                if (threat.getThreatType() == ThreatType.APK_SUSPECTED) {
                    com.prinevia.zdetection.db.model.Threat app = ((com.prinevia.zdetection.db.model.Threat) threat);
                    path = app.getMalwarePath();
                } else {
                    path = StringDecoder.decode(-234879865081462L);
                }
                // Starts as a decoded default and is replaced by the human summary text when one
                // exists. It is used only by the device branch further down; app threats store
                // getMalwareName as their classification instead.
                String classification = StringDecoder.decode(-234875570114166L);
                if (threat.getHumanThreatSummary() != null) {
                    classification = threat.getHumanThreatSummary().toString();
                }
    
    
                StringDecoder.decode(-234854095277686L);
                StringDecoder.decode(-234755311029878L);
                try {
                    // Filled with app-level fields up front. The device branch later overwrites
                    // the name, package and classification with threat-level values before
                    // inserting, while the found time stays the current time in both branches.
                    MalApp malApp = new MalApp();
                    malApp.setAppName(threat.getAppName());
                    malApp.setPackageName(threat.getPackageName());
                    malApp.setSeverity(threat.getSeverity());
                    malApp.setClassification(threat.getMalwareName());
                    malApp.setFoundTime(System.currentTimeMillis());
    
                    MalAppRepository repository = new MalAppRepository(instance);
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(instance);
                    // The preference defaults to true, so a fresh install stores and alerts on
                    // each qualifying threat. When it is false, nothing is stored either, because
                    // every insert happens inside this check.
                    boolean isNotification = preferences.getBoolean(StringDecoder.decode(-234733836193398L), true);
                    // Threats naming this app's own package, and the five device-setting types
                    // listed (non-upgradeable Android version, unsecured Wi-Fi, no passcode,
                    // developer options, USB debugging), are neither stored nor shown by this
                    // callback.
                    if (isNotification && !malApp.getPackageName().equals(instance.getPackageName()) && !threat.getThreatType().equals(ThreatType.VULNERABLE_NON_UPGRADEABLE_ANDROID_VERSION) && !threat.getThreatType().equals(ThreatType.UNSECURED_WIFI_NETWORK) && !threat.getThreatType().equals(ThreatType.PASSCODE_NOT_ENABLED) && !threat.getThreatType().equals(ThreatType.DEVELOPER_OPTIONS_ON) && !threat.getThreatType().equals(ThreatType.USB_DEBUGGING_ON)) {
                        // Chooses the branch. A threat whose package differs from the decoded
                        // constant, or whose path ends with either of two decoded suffixes, is
                        // handled as an app or file threat. Only a threat with exactly that
                        // package and no matching suffix reaches the device branch at the else.
                        if (!malApp.getPackageName().equals(StringDecoder.decode(-234665116716662L)) || (path != null && (path.endsWith(StringDecoder.decode(-234660821749366L)) || path.endsWith(StringDecoder.decode(-234656526782070L))))) {
                            // When the path ends with one of two decoded suffixes and does not
                            // contain the decoded marker, the stored package name becomes the full
                            // path, so the row identifies the file rather than a package.
                            // Otherwise the SDK's package name is kept.
                            if (path != null && (path.endsWith(StringDecoder.decode(-234566332468854L)) || path.endsWith(StringDecoder.decode(-234596397239926L))) && !path.contains(StringDecoder.decode(-234574922403446L))) {
                                malApp.setPackageName(path);
                            }
                            repository.insert(malApp);
                            StringDecoder.decode(-234527677763190L);
                            // When isProcessForeground reports false, the alert is a dialog
                            // activity. The file dialog is used when the path matches two decoded
                            // suffixes and lacks the marker; the app dialog is used for everything
                            // else, including the decoded default path.
                            if (!DeviceSecurityUtils.isProcessForeground(instance, getPackageName())) {
                                if (path != null && (path.endsWith(StringDecoder.decode(-234351584104054L)) || path.endsWith(StringDecoder.decode(-234347289136758L)))
                                        && !path.contains(StringDecoder.decode(-234394533777014L))) {
                                    FileDetectDialogActivity.showFileDetectAlert(new File(path));
                                } else {
                                    AppDetectDialogActivity.showDetection(malApp);
                                }
                            } else {
                                // In this branch the file dialog depends only on two decoded
                                // suffixes, with no marker check. A path that fails the test gets
                                // a notification that opens AppDetailActivity.
                                if (path != null && (path.endsWith(StringDecoder.decode(-234278569660022L)) || path.endsWith(StringDecoder.decode(-234325814300278L)))) {
                                    FileDetectDialogActivity.showFileDetectAlert(new File(path));
                                } else {
                                    Random random = new Random();
                                    // nextInt(0x3E7 + 1) is nextInt(1000), which gives 0 to 999.
                                    // The same number is both the PendingIntent request code and
                                    // the notification id, so separate detections usually get
                                    // separate notifications, while two that draw the same number
                                    // replace each other.
                                    int rn2 = random.nextInt(0x3E7 + 1);
                                    Intent notificationIntent = new Intent(instance, AppDetailActivity.class);
                                    notificationIntent.putExtra(StringDecoder.decode(-234218440117878L), StringDecoder.decode(-234222735085174L));
                                    notificationIntent.putExtra(StringDecoder.decode(-234248504888950L), threat.getPackageName());
                                    notificationIntent.putExtra(StringDecoder.decode(-231946402418294L), threat.getAppName());
                                    notificationIntent.putExtra(StringDecoder.decode(-231993647058550L), System.currentTimeMillis());
                                    notificationIntent.putExtra(StringDecoder.decode(-231920632614518L), StringDecoder.decode(-231873387974262L));
                                    notificationIntent.putExtra(StringDecoder.decode(-231796078562934L), threat.getMalwareName());
    
                                    // FLAG_UPDATE_CURRENT replaces the extras of an existing
                                    // matching PendingIntent. From API 31 a mutability flag must
                                    // be stated explicitly, so FLAG_MUTABLE is added there; older
                                    // releases get the plain flag.
                                    PendingIntent pendInt = PendingIntent.getActivity(instance, rn2,
                                            notificationIntent, Build.VERSION.SDK_INT < 31 ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                                    // On API 26 and above, a notification is shown only if a
                                    // channel with this decoded id exists; onCreate creates three
                                    // channels at start-up in the main process.
                                    NotificationCompat.Builder builder = new NotificationCompat.Builder(instance,
                                            StringDecoder.decode(-231748833922678L))
                                            .setSmallIcon(R.drawable.warnings)
                                            .setContentTitle(instance.getString(R.string.malicious_app_detection))
                                            .setContentText(DeviceSecurityUtils.getStringResource(R.string.malaware_app2) + threat.getAppName()  + StringDecoder.decode(-231654344642166L))
                                            .setContentIntent(pendInt)
                                            .setAutoCancel(true);
    
                                    // The value -1 is NotificationCompat.VISIBILITY_SECRET, which
                                    // hides the notification on a secure lock screen.
                                    builder.setCategory(StringDecoder.decode(-231667229544054L)).setVisibility(-1);
    
                                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(instance);
                                    notificationManager.notify(rn2, builder.build());
                                }
                            }
                        } else {
                            // The device threat is stored as a pseudo-app: its name is the human
                            // threat name, and its package field is the threat UUID plus a decoded
                            // suffix. This gives each device threat its own package key instead of
                            // the single constant package the SDK reported.
                            malApp.setAppName(threat.getHumanThreatName());
                            malApp.setPackageName(threat.getThreatUUID() + StringDecoder.decode(-231688704380534L));
                            malApp.setSeverity(threat.getSeverity());
                            malApp.setClassification(classification);
                            repository.insert(malApp);
                            // Mirrors the app branch: a device dialog when isProcessForeground is
                            // false, otherwise a notification whose title and text are the threat
                            // name and the classification rather than string resources.
                            if (!DeviceSecurityUtils.isProcessForeground(instance, getPackageName())) {
                                DeviceDetectDialogActivity.showDeviceDetectAlert();
                            } else {
                                Random random = new Random();
                                int rn2 = random.nextInt(0x3E7 + 1);
                                Intent notificationIntent = new Intent(instance, AppDetailActivity.class);
                                notificationIntent.putExtra(StringDecoder.decode(-231585625165430L), StringDecoder.decode(-231641459740278L));
                                notificationIntent.putExtra(StringDecoder.decode(-231632869805686L), threat.getPackageName());
                                notificationIntent.putExtra(StringDecoder.decode(-231529790590582L), threat.getHumanThreatName());
                                notificationIntent.putExtra(StringDecoder.decode(-231559855361654L), System.currentTimeMillis());
                                notificationIntent.putExtra(StringDecoder.decode(-231400941571702L), StringDecoder.decode(-231508315754102L));
                                notificationIntent.putExtra(StringDecoder.decode(-231431006342774L), classification);
                                PendingIntent pendInt = PendingIntent.getActivity(instance, rn2,
                                        notificationIntent, Build.VERSION.SDK_INT < 31 ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                                NotificationCompat.Builder builder = new NotificationCompat.Builder(instance,
                                        StringDecoder.decode(-231366581833334L))
                                        .setSmallIcon(R.drawable.warnings)
                                        .setContentTitle(threat.getHumanThreatName())
                                        .setContentText(classification)
                                        .setContentIntent(pendInt)
                                        .setAutoCancel(true);
    
                                builder.setCategory(StringDecoder.decode(-231306452291190L)).setVisibility(-1);
    
                                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(instance);
                                notificationManager.notify(rn2, builder.build());
                            }
    
                        }
                    }
    
                } catch (Exception e) {
                }
            }
        };

        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Runs the protection steps in a fixed order, and each one uses instance, so this must only
     * run after onCreate. An exception in any step skips all later steps without being reported;
     * for example, a throw from registerReceivers leaves ProtectService and threat detection
     * unstarted.
     */
    public static void startProtection(){
        try {
            AppApplication pThis = instance;
            checkRecentScan();
            refreshServerDate();
            registerReceivers(pThis);
            ProtectService.startProtectService(pThis);
            pThis.startThreatDetection();

            StringDecoder.decode(-242121179942518L);
        }catch (Exception e){}
    }
    /**
     * Registers two dynamic receivers on the given context. The flag makes later calls return at
     * once until onTerminate clears it. Because the flag is set only at the end, a throw from
     * either registerReceiver leaves it false, so the next call tries again.
     */
    public static void registerReceivers(Context appContext) {
        if (receiversRegistered.get()) return;
        // package receiver
        if (packageReceiver == null) {
            packageReceiver = new PackageChangeReceiver();
        }
        IntentFilter pkgFilter = new IntentFilter();
        pkgFilter.addAction(StringDecoder.decode(-244779764698742L));
        pkgFilter.addAction(StringDecoder.decode(-244693865352822L));
        pkgFilter.addAction(StringDecoder.decode(-244547836464758L));
        // With a data scheme on the filter, only intents whose data URI uses that scheme match the
        // three actions. PackageChangeReceiver relies on that data URI to extract the package
        // name.
        pkgFilter.addDataScheme(StringDecoder.decode(-244311613263478L));
        appContext.registerReceiver(packageReceiver, pkgFilter);

        // state receiver
        if (stateReceiver == null) {
            stateReceiver = new StateChangeReceiver();
        }
        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction(StringDecoder.decode(-244345973001846L));
        stateFilter.addAction(StringDecoder.decode(-244118339735158L));
        stateFilter.addAction(StringDecoder.decode(-246179924037238L));
        // This filter has no data scheme, so these actions match only intents that carry no data
        // URI.
        appContext.registerReceiver(stateReceiver, stateFilter);

        receiversRegistered.set(true);
    }

    /**
     * Reads the last scan time (-1 when never stored) and builds a message from it. 60 * 60 * 1000
     * * 5 is 18,000,000 ms, five hours, so the early return fires when the last scan is older than
     * that. On either path the method returns without changing any stored state.
     */
    public static synchronized void checkRecentScan() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(instance);
        long lastScan = preferences.getLong(StringDecoder.decode(-242924338826870L), -1);
        String message = StringDecoder.decode(-242872799219318L) + new Date(lastScan);
        if(lastScan + (60 * 60 * 1000 * 5) < System.currentTimeMillis()){
            return;
        }
    }
    /**
     * Fetches a date from a server at most once every 12 hours and stores it. The time check runs
     * synchronously, while the HTTP call runs on the RxJava io scheduler, so the method returns
     * before the response arrives. synchronized serialises only the check and the subscription,
     * not the network work.
     */
    public static synchronized void refreshServerDate() {
        // Stays -1 when no server date is stored or the stored value does not parse as a long; -1
        // always forces a fetch.
        long prevDate = -1;
        try {
            prevDate = Long.parseLong(DeviceSecurityUtils.getStoredServerDate(instance));
            String message = StringDecoder.decode(-246029600181878L) + new Date(prevDate);
        } catch (Exception e) {}

        StringDecoder.decode(-245943700835958L);
        StringDecoder.decode(-245789082013302L);
        StringDecoder.decode(-245565743713910L);
        System.currentTimeMillis();

        // 60 * 60 * 1000 * 12 is 43,200,000 ms. For example, a date stored 5 hours ago puts
        // prevDate plus 12 hours in the future, so the method returns without a request. A date
        // stored 13 hours ago, or -1, falls through to the fetch.
        if (prevDate + (60 * 60 * 1000 * 12) > System.currentTimeMillis() && prevDate != -1) {
            String message = StringDecoder.decode(-245411124891254L) + new Date(prevDate);
            return;
        }
        try {
            String message = StringDecoder.decode(-245325225545334L) + new Date(prevDate);
            // Emits exactly one HttpResponse from a blocking call.execute(). An IOException thrown
            // there goes to the error consumer below, not to this method's catch.
            io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<HttpResponse>() {
                @Override
                public void subscribe(@io.reactivex.annotations.NonNull io.reactivex.ObservableEmitter<HttpResponse> e) throws IOException {

                    String link = StringDecoder.decode(-256925932211830L);

                    HttpRequest.Builder request = new HttpRequest.Builder();
                    request.url(link);

                    request.method(StringDecoder.decode(-256724068748918L), null);

                    RealHttpCall call = (RealHttpCall) new HttpClient().newCall(request.build());
                    StringDecoder.decode(-256706888879734L);

                    e.onNext(call.execute());
                }
            }).map(new io.reactivex.functions.Function<HttpResponse, Boolean>() {
                @Override
                public Boolean apply(@io.reactivex.annotations.NonNull HttpResponse response) throws ParseException, JSONException {
                    Boolean result = null;
                    StringDecoder.decode(-231001509613174L);
                    response.toString();
                    if (response.isSuccessful()) {
                        if (null != response.body) {
                            String res = "";
                            if (null != response.body) {
                                res = response.body.readString();
                            }
                            StringDecoder.decode(-232977194569334L);
                            JSONObject jData = new JSONObject(res);
                            String date = jData.optString(StringDecoder.decode(-232887000256118L));
                            // The date is used only when present and different from the decoded
                            // placeholder. It is parsed with the decoded pattern in Locale.US, so
                            // parsing does not change with the device language.
                            if (date != null && !date.equals(StringDecoder.decode(-232865525419638L))) {
                                Date parsedDate = new SimpleDateFormat(StringDecoder.decode(-232775331106422L), Locale.US).parse(date);

                                // Store the new date
                                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(instance);
                                // Read before the new value is written, so prevDate reflects the
                                // state before this response; -1 means the key had no value yet.
                                long prevDate = preferences.getLong(StringDecoder.decode(-232689431760502L), -1);
                                // The parsed time is written under two decoded keys: first with
                                // apply, which writes to disk asynchronously, then with commit,
                                // which writes synchronously on the io thread this map runs on.
                                preferences.edit().putLong(StringDecoder.decode(-232749561302646L), parsedDate.getTime()).apply();
                                preferences.edit().putLong(StringDecoder.decode(-232637892152950L), parsedDate.getTime()).commit();
                                // Save it to the config as well
                                try {
                                    // Also copied into the config store as the time plus a decoded
                                    // suffix. A failure there is ignored, so the preferences still
                                    // hold the date.
                                    DeviceSecurityUtils.putConfigValue(instance, StringDecoder.decode(-277039264058998L), parsedDate.getTime() + StringDecoder.decode(-232629302218358L));
                                } catch (Exception e) {}
                                StringDecoder.decode(-277052148960886L);

                                // Update first install date
                                if (prevDate == -1) {
                                    // The first-install date takes the server time only when
                                    // prevDate was -1, which is the first successful fetch.
                                    // onCreate separately calls storeFirstInstallDate with false
                                    // and no date on every start.
                                    String message = StringDecoder.decode(-232625007251062L) + parsedDate;
                                    DeviceSecurityUtils.storeFirstInstallDate(instance, true, parsedDate);
                                }
                            }
                        }
                        result = false;
                    }else{
                        result = null;
                    }
                    return result;
                }
            }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new io.reactivex.functions.Consumer<Boolean>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull Boolean response) {
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull Boolean response) {
                }
            }, new io.reactivex.functions.Consumer<Throwable>() {
                // The IOException from execute, a null from map, and JSON or parse errors all end
                // here and are dropped, so refreshServerDate reports nothing to its caller.
                @Override
                public void accept(@io.reactivex.annotations.NonNull Throwable e) {

                    StringDecoder.decode(-229794623802998L);
                    e.toString();

                }
            });
        } catch (Exception e) {
            // Catches only exceptions raised while building or subscribing the chain; failures of
            // the request itself arrive asynchronously in the error consumer above.
            e.printStackTrace();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }
    
    
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, because the delayed tasks, startProtection and the later
        // storage steps all read instance.
        instance = this;
        try {
            // Installed with all three options enabled before the process check, so it runs in
            // every process. Any exception from it is ignored and start-up continues.
            AppInitializer builder = new AppInitializer();
            builder.options.primaryEnabled = true;
            builder.options.secondaryEnabled = true;
            builder.options.tertiaryEnabled = true;
            builder.install();
        } catch (Exception e) {
        }
        // Only the process whose name equals the package name runs protection, channels and
        // activity tracking. Every other process of the app takes the else branch, and then both
        // kinds meet again at the shared version and job steps below.
        if (DeviceSecurityUtils.getCurrentProcessName(this).equals(getPackageName())) {

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // Protection defaults to on and file protection to off, so a fresh install starts
            // protection but not StoreScanService.
            boolean isProtectionEnabled = preferences.getBoolean(StringDecoder.decode(-245144836918902L), true);
            boolean isFileProtectEnabled = preferences.getBoolean(StringDecoder.decode(-245170606722678L), false);

                if (isProtectionEnabled) {

                try {
                    // The scan mode is set to a decoded value before protection starts; a failure
                    // is ignored.
                    DeviceSecurityUtils.setScanMode(this, StringDecoder.decode(-245097592278646L));
                } catch (Exception e) {}

                    // startProtection runs 3000 ms later on the main looper, after onCreate has
                    // returned, so receiver, service and SDK set-up stay out of onCreate itself.
                    Handler handler = mainHandler;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                startProtection();
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, 3000);

                    // File protection
                    if (DeviceSecurityUtils.isAccessibilityEnabled(this) && isFileProtectEnabled) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            // Pre-M devices don't need overlay permission
                            StoreScanService.ensureRunning(this);
                        } else {
                            // M+ requires overlay permission check
                            if (Settings.canDrawOverlays(this)) {
                                StoreScanService.ensureRunning(this);
                            }
                        }
                    }
                    // Runs 8000 ms after onCreate, 5 seconds after startProtection. The network
                    // service is paused only if a preference (default false) is set, the stored
                    // user id equals the decoded constant, and VpnService.prepare returns null,
                    // meaning VPN consent is already granted. Two decoded strings are then
                    // written, once with apply and once with commit.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (preferences.getBoolean(StringDecoder.decode(-231190488174198L), false) && DeviceSecurityUtils.getStoredUserId(instance).equals(StringDecoder.decode(-231233437847158L)) && VpnService.prepare(AppApplication.instance) == null) {
                                    StringDecoder.decode(-231207668043382L);
                                    WebUtil.pauseNetworkService();
                                }
                                preferences.edit().putString(StringDecoder.decode(-231044459286134L), StringDecoder.decode(-230984329743990L)).apply();
                                preferences.edit().putString(StringDecoder.decode(-230997214645878L), StringDecoder.decode(-231005804580470L)).commit();
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, 8000);
                }

            // Notification channels exist only on API 26+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The first channel uses default importance and the other two high importance, and
                // setSound(null, ...) makes all three silent. Creating them on every launch is
                // allowed; for an id that already exists, the importance the user sees is not
                // reset.
                NotificationManager notificationManager = (NotificationManager) getSystemService(StringDecoder.decode(-242726770331254L));
                NotificationChannel server = new NotificationChannel(StringDecoder.decode(-242653755887222L), StringDecoder.decode(-242683820658294L), NotificationManager.IMPORTANCE_DEFAULT);
                server.setSound(null, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                notificationManager.createNotificationChannel(server);

                NotificationChannel proctection = new NotificationChannel(StringDecoder.decode(-242537791770230L), StringDecoder.decode(-242443302489718L), NotificationManager.IMPORTANCE_HIGH);
                proctection.setSound(null, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                notificationManager.createNotificationChannel(proctection);

                NotificationChannel deviceDetection = new NotificationChannel(StringDecoder.decode(-242361698111094L), StringDecoder.decode(-242237144059510L), NotificationManager.IMPORTANCE_HIGH);
                deviceDetection.setSound(null, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                notificationManager.createNotificationChannel(deviceDetection);
            }
            // Registered only in the main process, so activityRefs is filled, and finishActivities
            // has effect, only there.
            registerActivityLifecycleCallbacks(new ActivityTracker());
        } else { // other processes
            // Processes other than the main one only read their process name and call
            // Zcloud.no_op_load before the shared steps below.
            StringDecoder.decode(-244985923128950L);
            DeviceSecurityUtils.getCurrentProcessName(this);
            Zcloud.no_op_load();
        }
        // Version bookkeeping that runs in every process. The previously stored int (-1 if absent)
        // is copied under two keys, then the current version code from DeviceSecurityUtils is
        // written under two more, each pair once with apply and once with commit.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        int prevVer = preferences.getInt(StringDecoder.decode(-243512749346422L), -1);
        preferences.edit().putInt(StringDecoder.decode(-243409670131318L), prevVer).apply();
        preferences.edit().putInt(StringDecoder.decode(-243353835556470L), prevVer).commit();
        preferences.edit().putInt(StringDecoder.decode(-243383900327542L), DeviceSecurityUtils.getVersionCode(this)).apply();
        preferences.edit().putInt(StringDecoder.decode(-243280821112438L), DeviceSecurityUtils.getVersionCode(this)).commit();

        // If a decoded key is unset (-1) or holds 15 or less, it is set to the current version
        // code. For example, with version code 20, a stored 12 becomes 20, while a stored 16
        // stays.
        if(preferences.getInt(StringDecoder.decode(-243315180850806L), -1) == -1 || (preferences.getInt(StringDecoder.decode(-243237871439478L), -1) <= 15)){
            preferences.edit().putInt(StringDecoder.decode(-243194921766518L), DeviceSecurityUtils.getVersionCode(this)).apply();
            preferences.edit().putInt(StringDecoder.decode(-243117612355190L), DeviceSecurityUtils.getVersionCode(this)).commit();
        }
        // When a decoded int key holds 15 or more and a decoded long key is still -1,
        // StringUtils.putEntry and commitEntry write one more entry. With -1 or any value below 15
        // this step is skipped.
        if(preferences.getInt(StringDecoder.decode(-243005943205494L), -1) >= 15 && preferences.getLong(StringDecoder.decode(-240729610538614L), -1) == -1){
            SharedPreferences.Editor editor = preferences.edit();
            StringUtils.commitEntry(StringUtils.putEntry(editor, StringDecoder.decode(-240686660865654L), preferences), StringDecoder.decode(-240609351454326L));
        }
        DeviceSecurityUtils.storeFirstInstallDate(this, false, null);

        // Schedules ProtectJobService as job id 1 in every process on every start. The job is
        // persisted across reboots, accepts any network, and needs neither charging nor idle. Any
        // exception from scheduling is caught, so onCreate continues.
        try {
            int APP_VER = Build.VERSION.SDK_INT;
            
            int jobId = 1;
            
            JobScheduler jobScheduler = (JobScheduler) getSystemService(StringDecoder.decode(-240635121258102L));
            JobInfo.Builder jobBuilder;
            jobBuilder = new JobInfo.Builder(jobId, new ComponentName(getPackageName(), ProtectJobService.class.getName()));
            jobBuilder.setPersisted(true);
            jobBuilder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            jobBuilder.setRequiresCharging(false);
            jobBuilder.setRequiresDeviceIdle(false);
            // On API 24 and above this is a one-off job: at the earliest after 8 hours (28,800,000
            // ms), forced by 12 hours (43,200,000 ms), with a linear back-off of 1 hour (3,600,000
            // ms); the second setMinimumLatency repeats the same value. Below 24 it is a periodic
            // job every 8 hours.
            if (APP_VER >= 24) {
                jobBuilder.setMinimumLatency(8 * 60 * 60 * 1000);
                jobBuilder.setOverrideDeadline(12 * 60 * 60 * 1000);
                jobBuilder.setMinimumLatency(8 * 60 * 60 * 1000);
                jobBuilder.setBackoffCriteria(1 * 60 * 60 * 1000, JobInfo.BACKOFF_POLICY_LINEAR);
            } else {
                jobBuilder.setPeriodic(8 * 60 * 60 * 1000);
            }

            // Cancelling id 1 first discards any pending run, so each start of a process restarts
            // the 8-hour wait.
            jobScheduler.cancel(jobId);
            jobScheduler.schedule(jobBuilder.build());
            StringDecoder.decode(-240579286683254L);
            StringDecoder.decode(-240403193024118L);
        } catch (Exception e) {
            StringDecoder.decode(-240325883612790L);
            e.getMessage();
        }

        StringDecoder.decode(-244951563390582L);
        DeviceSecurityUtils.getCurrentProcessName(this);
    }

    /**
     * Android calls onTerminate only in emulated process environments, not on production devices.
     * Here it stops critical-threat detection and unregisters both receivers if the flag says they
     * were registered. Clearing the flag lets registerReceivers run again, and instance is reset
     * to null.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        ZDetection.stopDetecting(threatCallback);

        // Unregister receivers
        if (receiversRegistered.get()) {
            if (packageReceiver != null) {
                unregisterReceiver(packageReceiver);
            }
            if (stateReceiver != null) {
                unregisterReceiver(stateReceiver);
            }
            receiversRegistered.set(false);
        }

        instance = null;
    }

    /**
     * Finishes each tracked activity that is still alive and not destroyed, then empties the list.
     * Collected entries are skipped, an empty list does nothing, and any exception is ignored.
     */
    public void finishActivities() {
        try {
            if (activityRefs != null && activityRefs.size() > 0) {
                for (WeakReference<Activity> ref : activityRefs) {
                    Activity activity = ref.get();
                    if (activity != null && !activity.isDestroyed()) {
                        activity.finish();
                    }
                }
                activityRefs.clear();
            }
        } catch (Exception e) {}
    }
    /**
     * Starts ZDetection only when the stored user id equals the decoded constant; any other id
     * returns at once. A null id throws at equals and ends in the catch below. License key,
     * tracking ids, state callback and background mode are set before initialize, and only then
     * are the per-category detect calls made.
     */
    public void startThreatDetection() {
        String consoleId = "";
        try {
            consoleId = DeviceSecurityUtils.getStoredUserId(instance);
            if (!consoleId.equals(StringDecoder.decode(-240205624528502L))) {
                return;
            }
            ZDetection.setLicenseKey(getApplicationContext(), StringDecoder.decode(-240179854724726L).getBytes());

            ZDetection.setSafeTrackingIds(DeviceSecurityUtils.generateDeviceUuid(), DeviceSecurityUtils.generateDeviceUuid());
            // Acts only when the SDK engine state becomes DETECTING. It then schedules a device
            // scan through DeviceSecurityUtils and, in the main process only, queries the last
            // scan timestamp and a preference without keeping either result.
            ZDetection.addDetectionStateCallback(new DetectionStateCallback() {
                @Override
                public void onStateChanged(DetectionState appDetectorState, DetectionState zDetectorState) {
                    String message = StringDecoder.decode(-253623102361206L) + zDetectorState;
                    if (zDetectorState.engineState == ZEngineState.DETECTING) {
                        DeviceSecurityUtils.scheduleDeviceScan();
                        StringDecoder.decode(-253485663407734L);
                        ZDetection.isRootedOrJailbroken(instance);
                        if (DeviceSecurityUtils.getCurrentProcessName(instance).equals(getPackageName())) {
                            StringDecoder.decode(-253429828832886L);
                            new ZThreatDisposition(instance).getLastScanTimestamp();
                            new ZThreatDisposition(instance).getLastScanTimestamp();
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(instance);
                            preferences.getBoolean(StringDecoder.decode(-253335339552374L), false);
                        }
                    }
                }
            });
            ZDetection.setBackgroundMode(getApplicationContext(), true);
            ZDetection.initialize(getApplicationContext());
            // This callback only builds a message; storing and alerting come from the category
            // callbacks registered next.
            ZDetection.detectAllThreats(getApplicationContext(), new ThreatCallback() {
                @Override
                public void onThreat(Uri threatLink, Threat threat) {
                    String message = StringDecoder.decode(-253867915497078L) + threat.getHumanThreatSummary();
                }
            });
            // Critical threats go to the shared threatCallback, the only callback here that posts
            // notifications.
            ZDetection.detectCriticalThreats(getApplicationContext(), threatCallback);
            // Records a rogue-network threat as an unsafe NetworkScan. Defaults are filled first
            // and then refined from the active connection. The row is stored only if a preference
            // (default true) allows it, and a dialog appears only when isProcessForeground is
            // false.
            ZDetection.detectRogueNetwork(getApplicationContext(), new ThreatCallback() {

                @Override
                public void onThreat(Uri threatLink, Threat threat) {
                    try {
                        NetworkScan networkScan = new NetworkScan();
                        networkScan.setNetworkName(StringDecoder.decode(-232487568297590L));
                        networkScan.setBssid(StringDecoder.decode(-232521928035958L));
                        networkScan.setSafe(false);
                        networkScan.setSeverity(threat.getSeverity());
                        networkScan.setVpn(DeviceSecurityUtils.hasVpnInterface() ? StringDecoder.decode(-232436028690038L) : StringDecoder.decode(-232466093461110L));
                        networkScan.setSsl(StringDecoder.decode(-232457503526518L));
                        networkScan.setProxy(DeviceSecurityUtils.isProxyConfigured() ? StringDecoder.decode(-232345834376822L) : StringDecoder.decode(-232393079017078L));
                        // The attack text is the human summary, unless it is null or equals the
                        // decoded placeholder; in those cases a decoded default is stored.
                        networkScan.setNetworkAttack(threat.getHumanThreatSummary() == null || threat.getHumanThreatSummary().toString().equals(StringDecoder.decode(-232384489082486L)) ? StringDecoder.decode(-232294294769270L) : threat.getHumanThreatSummary().toString());
                        networkScan.setScanedTime(System.currentTimeMillis());
                        NetworkScanRepository repository = new NetworkScanRepository(instance);
                        ConnectivityManager connectivityManager = (ConnectivityManager) instance.getSystemService(StringDecoder.decode(-232277114900086L));
                        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                        // Only Wi-Fi and mobile connections refine the row; with no active
                        // network, or any other type, the decoded defaults remain.
                        if (activeNetwork != null) {
                            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(StringDecoder.decode(-232221280325238L));
                                if (wifiManager != null) {
                                    int ip = wifiManager.getConnectionInfo().getIpAddress();
                                    // The int address is split into four bytes from lowest to
                                    // highest. For example, 0x0100A8C0 yields 192, 168, 0, 1.
                                    String ipString = String.format(StringDecoder.decode(-232216985357942L), (ip & 0xff), (ip >> 8 & 0xff), (ip >> 16 & 0xff), (ip >> 24 & 0xff));
                                    // A BSSID or SSID equal to the decoded placeholder is replaced
                                    // by a decoded value. A null BSSID or SSID is stored as null,
                                    // because the condition fails and the getter result is used.
                                    networkScan.setBssid(wifiManager.getConnectionInfo().getBSSID() != null && wifiManager.getConnectionInfo().getBSSID().equals(StringDecoder.decode(-232165445750390L)) ? StringDecoder.decode(-232161150783094L) : wifiManager.getConnectionInfo().getBSSID());
                                    networkScan.setNetworkName(wifiManager.getConnectionInfo().getSSID() != null && wifiManager.getConnectionInfo().getSSID().equals(StringDecoder.decode(-232143970913910L)) ? StringDecoder.decode(-232191215554166L) : wifiManager.getConnectionInfo().getSSID());
                                }
                            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                                networkScan.setNetworkName(StringDecoder.decode(-232174035684982L));
                            }
                        }
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(instance);
                        boolean isDuWifi = preferences.getBoolean(StringDecoder.decode(-232122496077430L), true);
                        if (isDuWifi) {
                            repository.insert(networkScan);
                            if (!DeviceSecurityUtils.isProcessForeground(instance, getPackageName())) {
                                NetwrokDetectDialogActivity.showNetworkDetectAlert(networkScan);
                            }
                        }
                    } catch (Exception e) {
    
                    }
                }
            });
            // Repeats the rogue-network steps with separately decoded strings and preference key,
            // so keeping the two callbacks consistent takes edits in both places.
            ZDetection.detectRogueSSLCert(getApplicationContext(), new ThreatCallback() {
                @Override
                public void onThreat(Uri threatLink, Threat threat) {
                    try {
                        NetworkScan networkScan = new NetworkScan();
                        networkScan.setNetworkName(StringDecoder.decode(-256642464370294L));
                        networkScan.setBssid(StringDecoder.decode(-256539385155190L));
                        networkScan.setSafe(false);
                        networkScan.setSeverity(threat.getSeverity());
                        networkScan.setVpn(DeviceSecurityUtils.hasVpnInterface() ? StringDecoder.decode(-256590924762742L) : StringDecoder.decode(-256483550580342L));

                        networkScan.setSsl(StringDecoder.decode(-256474960645750L));
                        networkScan.setProxy(DeviceSecurityUtils.isProxyConfigured() ? StringDecoder.decode(-256500730449526L) : StringDecoder.decode(-256410536136310L));
                        networkScan.setNetworkAttack(threat.getHumanThreatSummary() == null || threat.getHumanThreatSummary().toString().equals(StringDecoder.decode(-256401946201718L)) ? StringDecoder.decode(-256449190841974L) : threat.getHumanThreatSummary().toString());
                        networkScan.setScanedTime(System.currentTimeMillis());
                        NetworkScanRepository repository = new NetworkScanRepository(instance);
                        ConnectivityManager connectivityManager = (ConnectivityManager) instance.getSystemService(StringDecoder.decode(-256432010972790L));
                        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                        if (activeNetwork != null) {
                            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(StringDecoder.decode(-256376176397942L));
                                if (wifiManager != null) {
                                    int ip = wifiManager.getConnectionInfo().getIpAddress();
                                    String ipString = String.format(StringDecoder.decode(-256371881430646L), (ip & 0xff), (ip >> 8 & 0xff), (ip >> 16 & 0xff), (ip >> 24 & 0xff));
                                    networkScan.setBssid(wifiManager.getConnectionInfo().getBSSID() != null && wifiManager.getConnectionInfo().getBSSID().equals(StringDecoder.decode(-256320341823094L)) ? StringDecoder.decode(-256316046855798L) : wifiManager.getConnectionInfo().getBSSID());
                                    networkScan.setNetworkName(wifiManager.getConnectionInfo().getSSID() != null && wifiManager.getConnectionInfo().getSSID().equals(StringDecoder.decode(-256298866986614L)) ? StringDecoder.decode(-256208672673398L) : wifiManager.getConnectionInfo().getSSID());
                                }
                            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                                networkScan.setNetworkName(StringDecoder.decode(-256191492804214L));
                            }
                        }
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(instance);
                        boolean isDuWifi = preferences.getBoolean(StringDecoder.decode(-253940929941110L), true);
                        if (isDuWifi) {
                            repository.insert(networkScan);
                            if (!DeviceSecurityUtils.isProcessForeground(instance, getPackageName())) {
                                NetwrokDetectDialogActivity.showNetworkDetectAlert(networkScan);
                            }
                        }
                    } catch (Exception e) {
    
                    }
                }
            });
            // Stores a DeviceScan carrying only unsafe, severity and time when a preference
            // (default true) allows it, and shows the device dialog only when isProcessForeground
            // is false.
            ZDetection.detectDeviceCompromised(getApplicationContext(), new ThreatCallback() {
                @Override
                public void onThreat(Uri threatLink, Threat threat) {


                    try {
                        DeviceScan deviceScan = new DeviceScan();

                        deviceScan.setSafe(false);
                        deviceScan.setSeverity(threat.getSeverity());
                        deviceScan.setScanedTime(System.currentTimeMillis());
                        DeviceScanRepository repository = new DeviceScanRepository(instance);
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(instance);
                        boolean isRooted = preferences.getBoolean(StringDecoder.decode(-232049481633398L), true);
                        if (isRooted) {
                            repository.insert(deviceScan);
                            if (!DeviceSecurityUtils.isProcessForeground(instance, getPackageName())) {
                                DeviceDetectDialogActivity.showDeviceDetectAlert();
                            }
                        }
                    } catch (Exception e) {
    
                    }
                }
            });
            // Stores a MalApp row for every reported app except this one, when the preference
            // (default true) is on. It shows no dialog or notification and applies none of the
            // type filters used by threatCallback.
            ZDetection.detectMaliciousApp(getApplicationContext(), new ThreatCallback() {
    
                @Override
                public void onThreat(Uri threatLink, Threat threat) {
                    String message = StringDecoder.decode(-222312790773366L) + threat.getHumanThreatSummary();

                    try {
                        MalApp malApp = new MalApp();
                        malApp.setAppName(threat.getAppName());
                        malApp.setPackageName(threat.getPackageName());
                        malApp.setSeverity(threat.getSeverity());
                        malApp.setClassification(threat.getMalwareName());
                        malApp.setFoundTime(System.currentTimeMillis());
                        
                        
                        MalAppRepository repository = new MalAppRepository(instance);
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(instance);
                        boolean isNotification = preferences.getBoolean(StringDecoder.decode(-222201121623670L), true);
                        if (isNotification && !malApp.getPackageName().equals(instance.getPackageName())) {
                            repository.insert(malApp);
                        }
                    } catch (Exception e) {}
                }
            });
            StringDecoder.decode(-237976536501878L);
            ZDetection.getSdkVersion();

            // Reached only when every step above succeeded; an earlier exception skips the network
            // scan scheduling.
            DeviceSecurityUtils.scheduleNetworkScan();
        } catch (Exception e) {
            e.getMessage();
        }

    }
    
    
    // === Global List to Track Alive Activities ===
    public static List<WeakReference<Activity>> activityRefs = new ArrayList<>();
    /**
     * Bound to the main looper when the class loads, so tasks posted from onCreate run on the main
     * thread after onCreate returns.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Handles package broadcasts. One decoded action removes the stored MalApp row for the
     * package, and another starts AppScanService on the new package when the scan-new-apps
     * preference (default true) is on.
     */
    public static class PackageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                StringDecoder.decode(-229652889882230L);
                intent.getAction();
                String action = intent.getAction();

                if (StringDecoder.decode(-229571285503606L).equals(action)) {
                    StringDecoder.decode(-229322177400438L);
                    intent.getData().getSchemeSpecificPart();
                    // The data string must contain the decoded separator; without it, index 1
                    // throws outside the try. The delete matches on a MalApp carrying only the
                    // package name.
                    String packageName = intent.getDataString().split(StringDecoder.decode(-229292112629366L))[1];
                    try {
                        MalAppRepository repository = new MalAppRepository(instance);
                        MalApp malApp = new MalApp();
                        malApp.setPackageName(packageName);
                        repository.delete(malApp);
                    } catch (Exception e) {
    
                    }
                }
                if (StringDecoder.decode(-229197623348854L).equals(action)) {
                    StringDecoder.decode(-229043004526198L);
                    intent.getDataString();
                    String packageName = intent.getDataString().split(StringDecoder.decode(-229038709558902L))[1];
                    boolean isUpdate = intent.getBooleanExtra(StringDecoder.decode(-229012939755126L), false);
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(instance);

                    boolean isScanOnNewApps = preferences.getBoolean(StringDecoder.decode(-228896975638134L), true);
                    StringDecoder.decode(-228828256161398L);
                    if (isScanOnNewApps) {
                        AppScanService.scan(instance, intent.getData().getSchemeSpecificPart());
                    }
    
    
                }
            }

        }
    }
    
    /**
     * Reacts to the state filter's actions by scheduling a network scan through
     * DeviceSecurityUtils when a preference (default true) allows it.
     */
    public static class StateChangeReceiver extends BroadcastReceiver {
    
        @Override
        public void onReceive(Context context, Intent intent) {
            StringDecoder.decode(-222132402146934L);
            intent.getAction();
            // Two decoded actions are ignored. Any other action, including a null one, leads to
            // the preference check and, when it is true, a scheduled network scan.
            if ((intent.getAction() != null && (intent.getAction().equals(StringDecoder.decode(-224189691481718L)) || intent.getAction().equals(StringDecoder.decode(-224039367626358L))))) {
    
            } else {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(instance);
                boolean isConnected = preferences.getBoolean(StringDecoder.decode(-223901928672886L), true);
                if(isConnected) {
                    DeviceSecurityUtils.scheduleNetworkScan();
                }
            }
        }
    }
}
