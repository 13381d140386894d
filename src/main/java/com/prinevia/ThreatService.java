/*
 * Holds the state of a threat service: a Context, app key, settings, running flag, executor, ZDD
 * instance, a list of TimeStamp subscriptions, two threat callbacks and eight DeviceEventListener
 * slots. Its methods, and the onEvent, run, onThreat and onThreatMitigation bodies of its nested
 * classes, are native, so the Java code only fixes their signatures and the shape of the state.
 * Each of the eight nested listener classes keeps a back-reference to the service it was built for
 * and has a nested Runnable task. Seven of those tasks carry a String value; ConfigTask carries
 * only its listener.
 */
package com.prinevia;

import android.content.Context;
import android.net.Uri;

import com.prinevia.zdd.ZDD;
import com.prinevia.zdetection.api.v1.Threat;
import com.prinevia.zdetection.api.v1.ThreatCallback;
import com.prinevia.zdetection.api.v1.ThreatMitigationCallback;
import com.prinevia.zdeviceevents.DeviceEventListener;
import com.prinevia.zdeviceevents.ZDeviceEventsCallback;
import com.prinevia.zips.zcloud.ZipsZcloud;

import java.util.List;
import java.util.concurrent.ExecutorService;

import z9.Loader;

public class ThreatService {

    /**
     * Typed as the Component interface; NoopComponent below is one implementation that needs
     * nothing but the service at construction.
     */
    public Component component;

    /**
     * Slots typed as DeviceEventListener; the nested ReportEventListener, ScanEventListener and
     * the other listener classes all implement that interface.
     */
    public DeviceEventListener reportListener;
    public DeviceEventListener scanListener;
    public DeviceEventListener alertListener;
    public DeviceEventListener configListener;

    public DeviceEventListener updateListener;
    public DeviceEventListener statusListener;
    public DeviceEventListener profileListener;
    public DeviceEventListener policyListener;

    public ZDD zdd;
    /**
     * TimeStamp is the handle type that EventBus.listen returns and EventBus.unlisten accepts.
     */
    public List<TimeStamp> subscriptions;

    public ExecutorService executor;

    public ThreatCallback threatCallback;
    public ThreatMitigationCallback mitigationCallback;

    public Context context;
    public String appKey;
    public NativeGuard settings;
    public boolean running;

    static {
        // Runs once, when ThreatService is first initialized, before any of its native methods or
        // constructor can be called.
        Loader.l(209139616);
    }

    /**
     * Runs after every field holds its Java default (null or false). The Object[] returned by
     * $z9$B913ff9db is the input to $z9$E913ff9db, so the two calls must stay in this order.
     */
    public ThreatService() {
        // Field values are produced and applied by native code.
        Object[] state = $z9$B913ff9db();
        $z9$E913ff9db(this, state);
    }

    private static native Object[] $z9$B913ff9db();

    private static native void $z9$E913ff9db(Object threatService, Object state);

    /**
     * Declared synchronized: this and the other synchronized instance methods exclude each other
     * on the same ThreatService.
     */
    public synchronized native void a(Context context);

    public final synchronized native void a();

    /**
     * Static and not synchronized, so it takes the service explicitly and holds no lock on it.
     */
    public static native void a(ThreatService threatService, String eventName, String event, int eventId, String packageName);

    public synchronized native void b(Context context);

    public synchronized native void b();

    public synchronized native void a(List<ZipsZcloud.zDynamicThreatUrl> dynamicUrls);

    /**
     * Ignores its ThreatService argument and declares no members of its own.
     */
    public static class NoopComponent implements Component {
        public NoopComponent(ThreatService threatService) {
        }
    }

    /**
     * Holds only the service reference; the event handling itself lives in the native onEvent.
     */
    public static class ScanEventListener implements DeviceEventListener {

        public final ThreatService service;

        static {
            Loader.l(545810212);
        }

        public ScanEventListener(ThreatService service) {
            this.service = service;
        }

        @Override
        public native void onEvent(String eventName, String event, ZDeviceEventsCallback callback);

        /**
         * Keeps both the listener and the event value, unlike AlertTask, ReportTask, ProfileTask
         * and PolicyTask, which keep only the value.
         */
        public static class ScanTask implements Runnable {

            public final String value;
            public final ScanEventListener listener;

            static {
                Loader.l(-377723650);
            }

            private static native Object[] $z9$B2eed51a2(ScanEventListener listener, String value);

            private static native void $z9$E2eed51a2(Object task, Object state);

            /**
             * Both fields are assigned before the native pair runs, so $z9$E2eed51a2 receives a
             * task whose listener and value are already set. The state array is built from the
             * same two arguments.
             */
            public ScanTask(ScanEventListener listener, String value) {
                this.value = value;
                this.listener = listener;
                Object[] state = $z9$B2eed51a2(listener, value);
                $z9$E2eed51a2(this, state);
            }

            @Override
            public native void run();
        }
    }

    public static class AlertEventListener implements DeviceEventListener {

        public final ThreatService service;

        static {
            Loader.l(-1086186861);
        }

        public AlertEventListener(ThreatService service) {
            this.service = service;
        }

        @Override
        public native void onEvent(String eventName, String event, ZDeviceEventsCallback callback);

        public static class AlertTask implements Runnable {
            public final String value;

            static {
                Loader.l(-1021387321);
            }

            /**
             * The listener argument is accepted but not stored; only value survives construction.
             */
            public AlertTask(AlertEventListener ref, String value) {
                this.value = value;
            }

            @Override
            public native void run();
        }
    }

    public static class StatusEventListener implements DeviceEventListener {

        public final ThreatService service;

        static {
            Loader.l(843525017);
        }

        public StatusEventListener(ThreatService service) {
            this.service = service;
        }

        @Override
        public native void onEvent(String eventName, String event, ZDeviceEventsCallback callback);

        public static class StatusTask implements Runnable {
            public final StatusEventListener listener;
            public final String value;

            static {
                Loader.l(1466269088);
            }

            private static native Object[] $z9$B376c8cac(StatusEventListener listener, String value);

            private static native void $z9$E376c8cac(Object task, Object state);

            /**
             * Same pattern as ScanTask: both fields are set first, then $z9$B376c8cac builds the
             * state that $z9$E376c8cac applies to this task.
             */
            public StatusTask(StatusEventListener listener, String value) {
                this.listener = listener;
                this.value = value;
                Object[] state = $z9$B376c8cac(listener, value);
                $z9$E376c8cac(this, state);
            }

            @Override
            public native void run();
        }
    }

    public static class ReportEventListener implements DeviceEventListener {

        public final ThreatService service;

        static {
            Loader.l(329069629);
        }

        public ReportEventListener(ThreatService service) {
            this.service = service;
        }

        @Override
        public native void onEvent(String eventName, String event, ZDeviceEventsCallback callback);

        public static class ReportTask implements Runnable {

            public final String value;

            static {
                Loader.l(-168724162);
            }

            public ReportTask(ReportEventListener ref, String value) {
                this.value = value;
            }

            @Override
            public native void run();
        }
    }

    public static class UpdateEventListener implements DeviceEventListener {

        public final ThreatService service;

        static {
            Loader.l(1456934832);
        }

        public UpdateEventListener(ThreatService service) {
            this.service = service;
        }

        @Override
        public native void onEvent(String eventName, String event, ZDeviceEventsCallback callback);

        public static class UpdateTask implements Runnable {
            public final UpdateEventListener listener;
            public final String value;

            static {
                Loader.l(1389274731);
            }

            private static native Object[] $z9$B63d390a4(UpdateEventListener listener, String value);

            private static native void $z9$E63d390a4(Object task, Object state);

            /**
             * Assigns value before listener, which is harmless because neither native call runs
             * until both assignments finish. The state comes from the same ref and value.
             */
            public UpdateTask(UpdateEventListener ref, String value) {
                this.value = value;
                this.listener = ref;
                Object[] state = $z9$B63d390a4(ref, value);
                $z9$E63d390a4(this, state);
            }

            @Override
            public native void run();
        }
    }

    public static class ProfileEventListener implements DeviceEventListener {

        public final ThreatService service;

        static {
            Loader.l(1289769594);
        }

        public ProfileEventListener(ThreatService service) {
            this.service = service;
        }

        @Override
        public native void onEvent(String eventName, String event, ZDeviceEventsCallback callback);

        public static class ProfileTask implements Runnable {

            public final String value;

            static {
                Loader.l(1841586219);
            }

            /**
             * Like AlertTask and ReportTask, it drops the listener reference and stores only
             * value.
             */
            public ProfileTask(ProfileEventListener ref, String value) {
                this.value = value;
            }

            @Override
            public native void run();
        }
    }

    public static class PolicyEventListener implements DeviceEventListener {

        public final ThreatService service;

        static {
            Loader.l(-186459413);
        }

        public PolicyEventListener(ThreatService service) {
            this.service = service;
        }

        @Override
        public native void onEvent(String eventName, String event, ZDeviceEventsCallback callback);

        public static class PolicyTask implements Runnable {

            public final String value;

            static {
                Loader.l(231145189);
            }

            /**
             * Stores only value; the listener argument is discarded.
             */
            public PolicyTask(PolicyEventListener ref, String value) {
                this.value = value;
            }

            @Override
            public native void run();
        }
    }

    public static class ConfigEventListener implements DeviceEventListener {

        public final ThreatService service;

        static {
            Loader.l(-1398155935);
        }

        public ConfigEventListener(ThreatService service) {
            this.service = service;
        }

        @Override
        public native void onEvent(String eventName, String event, ZDeviceEventsCallback callback);

        /**
         * The only task with no String value; it holds just its listener, and its constructor
         * calls no native method.
         */
        public static class ConfigTask implements Runnable {
            public final ConfigEventListener listener;

            static {
                Loader.l(-1089622964);
            }

            public ConfigTask(ConfigEventListener ref) {
                this.listener = ref;
            }

            @Override
            public native void run();
        }
    }

    /**
     * Keeps the service reference for its native onThreat, which receives a Uri and a Threat.
     */
    public static class ThreatCallbackImpl implements ThreatCallback {

        public final ThreatService service;

        static {
            Loader.l(-1727142038);
        }

        public ThreatCallbackImpl(ThreatService service) {
            this.service = service;
        }

        @Override
        public native void onThreat(Uri uri, Threat threat);
    }

    public static class MitigationCallbackImpl implements ThreatMitigationCallback {

        static {
            Loader.l(-2010763280);
        }

        /**
         * Ignores its ThreatService argument, so the native onThreatMitigation has no Java field
         * to reach the service through.
         */
        public MitigationCallbackImpl(ThreatService service) {
        }

        @Override
        public native void onThreatMitigation(Uri uri, Threat threat);
    }
}
