/*
 * Central detection object that holds the receivers, observers, listeners and bookkeeping fields
 * the other classes here are built around; ActivityLifecycleListener, DetectionBroadcastReceiver,
 * DetectionCallback and SettingsObserver each take a DetectionEngine in their constructor. The
 * constructor fills state from one native static method and applies it with another, and every
 * other method is native.
 */
package com.prinevia;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.database.ContentObserver;

import com.prinevia.zdetection.api.v1.DetectionState;
import com.prinevia.zdetection.api.v1.enums.ZCloudState;
import com.prinevia.zdetection.api.v1.enums.ZEngineState;
import com.prinevia.zdetection.api.v1.enums.ZErrorState;

import java.util.List;

import z9.Loader;

public class DetectionEngine {

    /**
     * Static, so one reference is shared by the whole process; h() returns a DetectionEngine under
     * the class lock.
     */
    public static DetectionEngine instance;
    public BroadcastReceiver receiver;


    public UrlChangeReceiver scanner;
    public PackageEventReceiver monitor;
    public CallbackOwner zcloud;
    public ThreatService settings;

    public DetectionState detectionState;
    public ContentObserver settingsObserver;
    public List<Activity> activities;
    public boolean running;

    public long lastScan;
    public long lastUpdate;

    /**
     * Typed as the platform interface, which ActivityLifecycleListener implements.
     */
    public Application.ActivityLifecycleCallbacks lifecycleListener;

    /**
     * Typed as the CallbackOwner callback interface, which DetectionCallback implements.
     */
    public CallbackOwner.Callback detectionCallback;

    static {
        Loader.l(-1325847449);
    }

    private native static Object[] $z9$B9d31e634();
    private native static void $z9$E9d31e634(Object object, Object data);

    public DetectionEngine() {
        Object[] state = $z9$B9d31e634();
        $z9$E9d31e634(this, state);
    }

    /**
     * Synchronized on the class, so concurrent calls run one at a time.
     */
    public static synchronized native DetectionEngine h();

    /**
     * Synchronized on this instance, unlike the other instance methods.
     */
    public synchronized native void c(final Context context);

    public native DetectionState c();

    public native void a(
        final ZCloudState zcloudState,
        final ZEngineState engineState,
        final ZErrorState errorState,
        final String error
    );

    public native void a(final String category, final String key, final String value);

    public native void a(final Context context, final String value);

    public native void b(final Context context, final String value);

    public native String b(final Context context);

    public native void a();

    public final native void d();

    public final native void e();

    public native void b();

    public native void d(final Context context);


    public native String a(final Context context);

    public native void f();

    public native void g();
}
