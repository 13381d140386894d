/*
 * Tracks stored risk reports for installed apps and keeps one running riskLevel, the highest
 * privacy or security level seen. packageInstalled runs only when an auth token exists and the
 * app-risk stat is enabled. It skips excluded packages and the host app, and submits a background
 * lookup when no report is stored or the stored one is older than the package's last update. The
 * lookup result raises riskLevel and, when no report was stored, also reaches registered listeners
 * through lookupCallback. packageRemoved deletes the package's report and cancels its
 * notification, then rebuilds riskLevel from the stored reports of the remaining user-installed
 * apps. setExecutorService must be called before packageInstalled, which submits to the executor.
 */
package com.prinevia.apprisk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.prinevia.AppRiskLookup;
import com.prinevia.AppRiskStore;
import com.prinevia.zdetection.api.v1.apprisk.AppRisk;
import com.prinevia.zdetection.api.v1.apprisk.AppRiskLevel;
import com.prinevia.zdetection.api.v1.apprisk.AppRiskListener;
import com.prinevia.zdetection.api.v1.apprisk.AppRiskLookupResult;
import com.prinevia.zdetection.api.v1.apprisk.AppRisks;
import com.prinevia.zdetection.internal.ZDetectionInternal;
import com.prinevia.zdetection.utils.ApkUtil;
import com.prinevia.zdetection.utils.ZipsStatistics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import unnamed.StringUtils;

public class AppRisksImpl implements AppRisks {
    public Context context;

    /**
     * lookupCallback holds this list's monitor while it iterates and notifies the listeners.
     */
    public final List<AppRiskListener> listeners = new ArrayList<>();
    /**
     * Null until setExecutorService is called; packageInstalled submits each lookup to it.
     */
    public ExecutorService executor;

    public AppRisksImpl(Context context) {
        this.context = context;
    }
    public void setExecutorService(ExecutorService executor) {
        this.executor = executor;
    }

    public void packageInstalled(String packageName) {
        if (ZDetectionInternal.hasAuthToken(context) && ZipsStatistics.getBooleanStat("STAT_APPRISK_ENABLED", false)) {
            if (!ApkUtil.isExcludedPackage(context, packageName)
                    && !TextUtils.equals(packageName, context.getPackageName())){
                AppRiskStore store = new AppRiskStore(context, packageName);
                AppRisk risk = store.risk;
                if (risk != null) {
                    long lastScan = risk.getReportDate();
                    long updated = ApkUtil.getLastUpdateTime(context, packageName);
                }
                // A rescan happens when no report exists or when the report predates the last
                // update: a report dated 1000 with an update at 2000 is rescanned, but equal times
                // are not.
                if (risk == null || risk.getReportDate() < ApkUtil.getLastUpdateTime(context, packageName)) {
                    // Drops any stale report before a fresh lookup is queued.
                    store.delete();
                    List<AppRiskLookupResult> callbackList = new ArrayList<>();
                    callbackList.add(new AppRiskLookupResult() {

                        @Override
                        public void onLookupSucceeded(AppRisk app) {
                            String message = "\tonResult: " + app;
                            // Comparing ordinals treats the declaration order of AppRiskLevel as
                            // severity. riskLevel only rises here, and it takes the higher of the
                            // app's privacy and security levels.
                            if (app.getPrivacyRisk().ordinal() > riskLevel.ordinal()) {
                                riskLevel = app.getPrivacyRisk();
                            }
                            if (app.getSecurityRisk().ordinal() > riskLevel.ordinal()) {
                                riskLevel = app.getSecurityRisk();
                            }
                            
                        }

                        @Override
                        public void onLookupFailed(Exception e) {
                            StringUtils.concat("\tonException: ", e);
                        }

                    });
                    // lookupCallback, which forwards the result to listeners, is attached only
                    // when the store holds no report at this point.
                    if (new AppRiskStore(context, packageName).risk == null) {
                        callbackList.add(lookupCallback);
                    }
                    // The lookup runs as an executor task; the scan-date stat is stamped when the
                    // task is submitted, not when it finishes.
                    executor.submit(new AppRiskLookup(context, packageName, callbackList));
                    ZipsStatistics.setStat("STAT_APPRISK_SCAN_DATE", System.currentTimeMillis());
                }
            }
        }
    }

    public void packageRemoved(String packageName) {
        // The notification tagged with the package name and id 7338 is cancelled only when delete
        // reports that a stored entry existed.
        boolean found = new AppRiskStore(context, packageName).delete();
        if (found) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancel(packageName, 7338);
            }
        }
        if (ZDetectionInternal.hasAuthToken(context) && ZipsStatistics.getBooleanStat("STAT_APPRISK_ENABLED", false)) {
            // Resets to LOW before the rescan, so the removed package's level stops counting.
            riskLevel = AppRiskLevel.LOW;
            List<String> packageNames = new ArrayList<>();
            if (context != null) {
                // Lists every installed app, but skips the host app itself and any app whose
                // source directory is excluded.
                for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
                    if (!TextUtils.equals(info.packageName, context.getPackageName()) && !ApkUtil.isExcludedSourceDir(info.sourceDir)) {
                        // only apps that are neither system apps nor updated system apps
                        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
                            packageNames.add(info.packageName);
                        }
                    }
                }
            }
            riskLevel = AppRiskLevel.LOW;
            // Rebuilds the maximum over the remaining apps: if one is at level A and another at a
            // higher level B, riskLevel ends at B. Apps with no stored report leave it unchanged.
            for (String packageNameImpl : packageNames) {
                AppRisk risk = new AppRiskStore(context, packageNameImpl).risk;
                if (risk != null) {
                    if (risk.getPrivacyRisk().ordinal() > riskLevel.ordinal()) {
                        riskLevel = risk.getPrivacyRisk();
                    }
                    if (risk.getSecurityRisk().ordinal() > riskLevel.ordinal()) {
                        riskLevel = risk.getSecurityRisk();
                    }
                }
            }
        }
    }

    public AppRiskLevel riskLevel = AppRiskLevel.LOW;

    public final AppRiskLookupResult lookupCallback = new AppRiskLookupResult() {

        @Override
        public void onLookupSucceeded(AppRisk app) {
            synchronized (listeners) {
                for (AppRiskListener listener : listeners) {
                    // A listener gets the result only while the package is still installed, and
                    // this check is repeated for each listener.
                    if (ApkUtil.isPackageInstalled(app.getPackageName())) {
                        listener.onAppRisk(app);
                    }
                }
            }
        }

        @Override
        public void onLookupFailed(Exception e) {
        }
    };
}
