/*
 * Runs malware scans on a background HandlerThread and guards them with a timeout watchdog that
 * ends the process. The static starters send the service an intent only when the stored user id is
 * "1". onStartCommand records each request in scanRequests and posts its id to the handler. The
 * handler either scans one package or stores detected threats, lists non-system packages, sizes
 * the timeout and starts a MalwareScanTask. Message 993344 is the watchdog: on timeout it sends
 * two update broadcasts and kills the process 10 s later.
 */
package com.pelterel.dataguard.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.database.MalApp;
import com.pelterel.dataguard.database.MalAppRepository;
import com.prinevia.zdetection.api.v1.Threat;
import com.prinevia.zdetection.api.v1.ZDetection;
import com.prinevia.zdetection.api.v1.ZThreatDisposition;
import com.prinevia.zdetection.internal.ZDetectionInternal;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.DeviceSecurityUtils;
import unnamed.MalwareScanReceiver;
import unnamed.StringDecoder;
import unnamed.StringUtils;

public class AppScanService extends Service {
    /**
     * Scan time limit in minutes, read by the watchdog. The full-scan path raises it with the
     * package count, and the new value stays for later scans in the same process.
     */
    public static int scanTimeoutMinutes = 30;
    /**
     * Time of the last scan start in epoch ms; -1 means none yet, which the watchdog treats as
     * nothing to time out.
     */
    public static long lastFeedbackTime = -1L;
    public HandlerThread handlerThread;
    public Handler handler;
    /**
     * Maps each request id to its source ("Schedule", "user", "install" or null) and id + "app" to
     * the optional package. Writes come from onStartCommand on the main thread and reads from the
     * handler thread, hence the synchronized blocks.
     */
    public HashMap<String, String> scanRequests = new HashMap<>();
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Looks through up to 150 running services and kills the process of each one in this package
     * whose class name contains AppScanService, then starts a fresh user scan.
     */
    public static void startUserScan(Context ctx) {
        String userIdValue = DeviceSecurityUtils.getStoredUserId(AppApplication.instance);
        if (userIdValue.equals("1")) {
            ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(150);
            for (int i = 0; i < services.size(); ++i) {
                ActivityManager.RunningServiceInfo service = services.get(i);
                if (service.service.getPackageName().equals(ctx.getPackageName()) &&
                        service.service.getClassName().contains("AppScanService")) {
                    Process.killProcess(service.pid);
                }
            }
            Intent serviceIntent = new Intent(ctx, AppScanService.class);
            serviceIntent.putExtra("From", "user");
            ctx.startService(serviceIntent);
        }
    }

    public static void startScheduledScan(Context ctx) {
        String userIdValue = DeviceSecurityUtils.getStoredUserId(AppApplication.instance);
        if (userIdValue.equals("1")) {
            Intent serviceIntent = new Intent(ctx, AppScanService.class);
            serviceIntent.putExtra("From", "Schedule");
            ctx.startService(serviceIntent);
        }
    }

    /**
     * ProtectService's daily auto scan: a scheduled scan, so its end stamps the time that the
     * auto scan reads back.
     */
    public static void startAppScan(Context ctx) {
        startScheduledScan(ctx);
    }

    /**
     * Scans the one package (a newly installed app), gated like the other scan requests.
     */
    public static void scan(Context ctx, String pkg) {
        if (DeviceSecurityUtils.getStoredUserId(AppApplication.instance).equals("1")) {
            Intent serviceIntent = new Intent(ctx, AppScanService.class);
            serviceIntent.putExtra("From", "install");
            serviceIntent.putExtra("PKG", pkg);
            ctx.startService(serviceIntent);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // All scan and watchdog messages run one at a time on this background thread, off the main
        // thread.
        handlerThread = new HandlerThread("scan_service", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Watchdog: with the 30-minute default, a gap of more than 1,800,000 ms since
                // lastFeedbackTime counts as a timeout.
                if (msg.what == 993344) {
                    long currentTime = System.currentTimeMillis();
                    StringUtils.logBuilder("checkscan.......last....").append(new Date(lastFeedbackTime)).toString();
                    String currentInfo = "checkscan.......current...." + new Date(currentTime);
                    if (lastFeedbackTime != -1) {
                        long timeout = currentTime - lastFeedbackTime;
                        if (timeout > scanTimeoutMinutes * 60 * 1000L) {
                            if (scanRequests != null) {
                                String scanId;
                                synchronized (scanRequests) {
                                    scanId = scanRequests.get("Schedule");
                                }
                                // A pending "Schedule" entry selects the scheduled-scan
                                // bookkeeping. Any other request records the last scan time and
                                // sets the scan mode back to "quick".
                                if (scanId != null) {
                                    DeviceSecurityUtils.scheduleDeviceScan();
                                    DeviceSecurityUtils.recordScheduledScanTime(AppApplication.instance);
                                } else {
                                    DeviceSecurityUtils.recordLastScanTime(AppApplication.instance);
                                    DeviceSecurityUtils.setScanMode(AppApplication.instance, "quick");
                                }
                            }
                            StringUtils.logBuilder("checkscan.......scan time out stop scan....").append(new Date(currentTime)).toString();
                            String timeoutInfo = "PrineviaScan Timeout, last feedback time : " + new Date(lastFeedbackTime);
                            StringBuilder sb = new StringBuilder();
                            String appUpdateAction = StringUtils.buildPackageAction(AppApplication.instance, sb, ".APP_UPDATE");
                            Intent appUpdateIntent = new Intent(appUpdateAction);
                            AppApplication.instance.sendBroadcast(appUpdateIntent);

                            StringBuilder stringBuilder = new StringBuilder();
                            String mainUpdateAction = StringUtils.buildPackageAction(AppApplication.instance, stringBuilder, ".MAIN_UPDATE");
                            Intent intentBroadcast = new Intent(mainUpdateAction);
                            AppApplication.instance.sendBroadcast(intentBroadcast);

                            // The kill is posted to the main handler to run 10 s later rather than
                            // done here, after both broadcasts are sent.
                            AppApplication.mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Kill this process once the scan has timed out
                                    Process.myPid();
                                    Process.killProcess(Process.myPid());
                                }
                            }, 10 * 1000);
                        }
                    }
                    // Removing before re-posting keeps exactly one watchdog message queued; it
                    // repeats every 120 s while the process lives, timed out or not.
                    AppScanService.this.handler.removeMessages(993344);
                    AppScanService.this.handler.sendMessageDelayed(AppScanService.this.handler.obtainMessage(993344), 120 * 1000);
                } else {
                    StringUtils.logBuilder("app scan service start : ").append(msg.obj).toString();
                    String scanId = (String) msg.obj;
                    int installedCount = ZDetection.runQuickMalwareScan(AppApplication.instance).length;
                    String id;
                    String app;
                    // onStartCommand stored the request under the same lock. app is set only for
                    // requests that carried a PKG extra.
                    synchronized (scanRequests) {
                        id = scanRequests.get(scanId);
                        app = scanRequests.get(scanId + "app");
                    }
                    // One-package scan: the list holds only that package.
                    if (app != null) {
                        int timeoutMinutes = scanTimeoutMinutes;
                        List<String> listScan = new ArrayList<>();
                        listScan.add(app);
                        new MalwareScanTask(scanId, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, listScan);
                    } else {
                        int timeoutMinutes = scanTimeoutMinutes;
                        // Only threats whose package is also in the installed-malware list become
                        // MalApp rows, stamped with the current time. An exception anywhere here
                        // ends this step, and the package listing below still runs.
                        try {
                            // Check malware threat
                            new ZThreatDisposition(AppApplication.instance).hasMalwareThreat();
                            // Retrieve malware applications installed on this device
                            List<String> installedMalwareApps = new ZThreatDisposition(AppApplication.instance).getInstalledMalware();

                            // Retrieve sideloaded apps
                            List<String> sideloaded = new ZThreatDisposition(AppApplication.instance).getSideloadedApps();

                            // Retrieve all detected malware's threat
                            List<Threat> activeThreats = new ZThreatDisposition(AppApplication.instance).getActiveThreats();
                            installedMalwareApps.size();
                            sideloaded.size();
                            activeThreats.size();
                            for (String malwarePackage : installedMalwareApps) {

                            }
                            for (Threat threat : activeThreats) {
                                if (installedMalwareApps.contains(threat.getPackageName())) {
                                    threat.getAppName();
                                    threat.getPackageName();
                                    threat.getHumanThreatType();

                                    MalApp data = new MalApp();
                                    data.setAppName(threat.getAppName());
                                    data.setPackageName(threat.getPackageName());
                                    data.setSeverity(threat.getSeverity());
                                    data.setClassification(threat.getMalwareName());
                                    data.setFoundTime(System.currentTimeMillis());
                                    new MalAppRepository(AppApplication.instance).insert(data);
                                }

                            }
                        } catch (Exception ex) {

                        }
                        List<String> installedApps = null;
                        Context ctx = AppApplication.instance;
                        try {
                            List<String> packageList = new ArrayList<>();
                            PackageManager pm = ctx.getPackageManager();
                            List<PackageInfo> packages1 = pm.getInstalledPackages(0);
                            for (PackageInfo packageInfo : packages1) {
                                // Exclude system apps
                                int isSystemApp;
                                try {
                                    // The AND keeps only the FLAG_SYSTEM bit: flags without it
                                    // give 0, and flags with it give FLAG_SYSTEM itself, which is
                                    // nonzero.
                                    isSystemApp = pm.getApplicationInfo(packageInfo.packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM;
                                } catch (PackageManager.NameNotFoundException nameNotFound) {
                                    // Uninstalled while the list was built
                                    continue;
                                }
                                if (isSystemApp == 0) {
                                    // Only include non-system apps
                                    packageList.add(packageInfo.packageName);
                                }
                            }
                            installedApps = packageList;
                            StringDecoder.decode(-213005596642934L);
                            packageList.size();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If the failure comes before the assignment above, an empty list is
                            // used so the size checks and the scan below still run. A list that
                            // was already assigned is kept.
                            if (installedApps == null) {
                                installedApps = new ArrayList<>();
                            }
                        }
                        installedApps.size();

                        // Timeout tiers by non-system package count: 250 packages give 40 minutes
                        // and 450 give 60. Fewer than 100 leaves the current value, which is 30
                        // unless an earlier scan in this process raised it.
                        if (installedApps.size() >= 100 && installedApps.size() < 200) {
                            scanTimeoutMinutes = 30;
                        } else if (installedApps.size() >= 200 && installedApps.size() < 300) {
                            scanTimeoutMinutes = 40;
                        } else if (installedApps.size() >= 300 && installedApps.size() < 400) {
                            scanTimeoutMinutes = 50;
                        } else if (installedApps.size() >= 400) {
                            scanTimeoutMinutes = 60;
                        }
                        // The scan runs on the shared AsyncTask pool, so this handler thread is
                        // free for the next message while it runs.
                        new MalwareScanTask(scanId, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, installedApps);
                    }
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
        // Every destroy sets the scan mode back to "quick", sends the same two update broadcasts
        // as a timeout and then kills the process. The handler thread and any running scan tasks
        // end with it.
        DeviceSecurityUtils.setScanMode(AppApplication.instance, "quick");
        StringBuilder sb = new StringBuilder();
        String appUpdateAction = StringUtils.buildPackageAction(AppApplication.instance, sb, ".APP_UPDATE");
        Intent appUpdateIntent = new Intent(appUpdateAction);
        AppApplication.instance.sendBroadcast(appUpdateIntent);

        StringBuilder stringBuilder = new StringBuilder();
        String mainUpdateAction = StringUtils.buildPackageAction(AppApplication.instance, stringBuilder, ".MAIN_UPDATE");
        Intent intentBroadcast = new Intent(mainUpdateAction);
        AppApplication.instance.sendBroadcast(intentBroadcast);
        Process.myPid();
        Process.killProcess(Process.myPid());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String app = intent.getStringExtra("PKG");
            String from = intent.getStringExtra("From");
            // Only one scheduled request may be pending. While a "Schedule" entry exists, further
            // scheduled starts are ignored and reset neither the watchdog nor lastFeedbackTime.
            if (from != null && from.equals("Schedule")) {
                int n = scanRequests.size();
                String id = scanRequests.get("Schedule");
                if (id == null) {
                    synchronized (scanRequests) {
                        scanRequests.put("Schedule", from);
                        scanRequests.put("Scheduleapp", app);
                    }
                    Message msg = new Message();
                    msg.obj = "Schedule";
                    handler.sendMessage(msg);
                    // Resetting lastFeedbackTime restarts the timeout window from this start. The
                    // first watchdog check follows 500 ms later and replaces any queued one.
                    lastFeedbackTime = System.currentTimeMillis();
                    handler.removeMessages(993344);
                    handler.sendMessageDelayed(handler.obtainMessage(993344), 500);
                }
            } else {
                // Other requests are keyed by the millisecond clock as a decimal string, so each
                // start normally gets its own entry. Two starts in the same millisecond share one
                // id, and the second overwrites the first's source and package.
                String id = new Date().getTime() + "";
                synchronized (scanRequests) {
                    scanRequests.put(id, from);
                    scanRequests.put(id + "app", app);
                }

                Message msg = new Message();
                msg.obj = id;
                handler.sendMessage(msg);
                lastFeedbackTime = System.currentTimeMillis();
                handler.removeMessages(993344);
                handler.sendMessageDelayed(handler.obtainMessage(993344), 500);

            }

        }
        // START_NOT_STICKY: if the system kills the service, it is not recreated until another
        // start intent arrives.
        return START_NOT_STICKY;
    }

    /**
     * Runs the engine scan for one list of packages on a pool thread. requestId keeps the id of
     * the request the task serves, and the task passes itself to MalwareScanReceiver.
     */
    public class MalwareScanTask extends AsyncTask<List<String>, Object, Object> {
        public String requestId;
        public boolean active = true;

        public MalwareScanTask(String id, boolean active) {
            this.requestId = id;
        }

        @Override
        public Object doInBackground(List<String>... params) {
            try {
                try {
                    // Removes this app's own package from the list before scanning. A failure
                    // here, for example on a list that cannot be changed, is ignored and the scan
                    // still starts.
                    params[0].remove("com.pelterel.dataguard");
                } catch (Exception e) {
                }
                // startMalwareScan gets a MalwareScanReceiver built around this task together with
                // the package list. Any exception is only printed, and the task returns null.
                ZDetectionInternal.startMalwareScan(AppApplication.instance, new MalwareScanReceiver(this), params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


    }


}
