package com.pelterel.dataguard.services;

import android.accessibilityservice.AccessibilityService;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ProgressBar;

import com.pelterel.dataguard.R;

import unnamed.ScanResultAnimator;

/**
 * The Android app (Play Store) scan: this app's accessibility service. While "play_scan_enable" is
 * on and overlays may be drawn, a Play Store window gets an overlay that runs the scan animation
 * and then shows the result prompt; leaving the store, or tapping the overlay, removes it. The
 * system binds the service while its accessibility is on; the start commands of ensureRunning and
 * restartService make it re-read the setting.
 */
public class StoreScanService extends AccessibilityService {
    public static final String STORE_PACKAGE = "com.android.vending";

    public ScanHolder scanHolder = new ScanHolder();
    public View overlayView;

    public static void ensureRunning(Context ctx) {
        try {
            ctx.startService(new Intent(ctx, StoreScanService.class));
        } catch (IllegalStateException e) {
            // A background app may not start services; the system's binding keeps it running.
        }
    }

    /**
     * Called after the setting changed to off: the new start command removes the overlay.
     */
    public static void restartService(Context ctx) {
        ctx.stopService(new Intent(ctx, StoreScanService.class));
        ensureRunning(ctx);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isScanEnabled()) {
            removeOverlay();
        }
        return START_NOT_STICKY;
    }

    public boolean isScanEnabled() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean overlayPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
        return prefs.getBoolean("play_scan_enable", false) && overlayPermission;
    }

    /**
     * Window changes of this app (its own overlay among them) are ignored.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            return;
        }
        String pkg = String.valueOf(event.getPackageName());
        if (pkg.equals(getPackageName())) {
            return;
        }
        if (STORE_PACKAGE.equals(pkg) && isScanEnabled()) {
            showOverlay();
        } else {
            removeOverlay();
        }
    }

    /**
     * A new store page gets a new scan once the previous one has finished.
     */
    public void showOverlay() {
        if (overlayView != null) {
            if (!scanHolder.scanFinished) {
                return;
            }
            removeOverlay();
        }
        scanHolder.scanFinished = false;
        overlayView = LayoutInflater.from(this).inflate(R.layout.store_scan_overlay, null);
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeOverlay();
            }
        });
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(overlayView, params);
        overlayView.post(new AnonymousClass2(this, overlayView));
    }

    public void removeOverlay() {
        if (overlayView != null) {
            try {
                ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(overlayView);
            } catch (Exception e) {
            }
            overlayView = null;
        }
    }

    @Override
    public void onInterrupt() {
        removeOverlay();
    }

    @Override
    public void onDestroy() {
        removeOverlay();
        super.onDestroy();
    }

    /**
     * State of the overlay's scan; true while no scan runs.
     */
    public static class ScanHolder {
        public boolean scanFinished = true;
    }

    /**
     * Runs the scanning part of the overlay (the icon turns once); ScanResultAnimator then shows
     * the result and marks the scan finished through service.scanHolder.
     */
    public static class AnonymousClass2 implements Runnable {
        public final StoreScanService service;
        public final View overlay;

        public AnonymousClass2(StoreScanService service, View overlay) {
            this.service = service;
            this.overlay = overlay;
        }

        @Override
        public void run() {
            View scanningView = overlay.findViewById(R.id.store_scan_scanning);
            View resultView = overlay.findViewById(R.id.store_scan_result);
            View iconView = overlay.findViewById(R.id.store_scan_icon);
            ProgressBar progressBar = overlay.findViewById(R.id.store_scan_progress);
            ObjectAnimator scanning = ObjectAnimator.ofFloat(iconView, View.ROTATION, 0f, 360f);
            scanning.setDuration(1500);
            scanning.addListener(new ScanResultAnimator(this, scanningView, resultView, iconView, progressBar));
            scanning.start();
        }
    }
}
