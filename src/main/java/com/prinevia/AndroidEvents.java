package com.prinevia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Environment;
import android.os.FileObserver;
import android.os.HandlerThread;

import com.prinevia.zlog.ZLog;

/**
 * The Android events the rules engine hears of (see ZDD.enableAndroidEvents): each receiver and
 * callback hands its event to the handler, which passes it on to the EventBus on its own thread.
 * The file watcher reports APK files written to or removed from the downloads.
 */
public class AndroidEvents {

    /**
     * Message what of the handler: the ordinal of the event type.
     */
    public enum EventType {
        WIFI_STATE_CHANGED,
        PACKAGE_CHANGED,
        BATTERY_CHANGED,
        PROXY_CHANGED,
        APK_CREATED,
        APK_DELETED,
        LOCALE_CHANGED,
        NETWORK_CHANGED
    }

    public HandlerThread handlerThread;
    public AndroidEventsHandler handler;
    public RecursiveFileObserver fileObserver;

    public final BroadcastReceiver wifiStateReceiver = new EventReceiver(EventType.WIFI_STATE_CHANGED);
    public final BroadcastReceiver packageReceiver = new EventReceiver(EventType.PACKAGE_CHANGED);
    public final BroadcastReceiver batteryReceiver = new EventReceiver(EventType.BATTERY_CHANGED);
    public final BroadcastReceiver proxyReceiver = new EventReceiver(EventType.PROXY_CHANGED);
    public final BroadcastReceiver localeReceiver = new EventReceiver(EventType.LOCALE_CHANGED);

    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            post(EventType.NETWORK_CHANGED, network.toString());
        }

        @Override
        public void onLost(Network network) {
            post(EventType.NETWORK_CHANGED, network.toString());
        }
    };

    /**
     * Keeps NetworkConfig.wifiNetwork: the Wi-Fi network while one is available.
     */
    public final ConnectivityManager.NetworkCallback wifiCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            NetworkConfig.wifiNetwork = network;
        }

        @Override
        public void onLost(Network network) {
            if (network.equals(NetworkConfig.wifiNetwork)) {
                NetworkConfig.wifiNetwork = null;
            }
        }
    };

    /**
     * Watches the downloads folder and the folders in it for APK files; an earlier watcher is
     * stopped first.
     */
    public void startFileWatcher() {
        if (fileObserver != null) {
            fileObserver.stopWatching();
        }
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        ZLog.i("AndroidEvents startFileWatcher() " + path);
        fileObserver = new RecursiveFileObserver(path, FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO
                | FileObserver.DELETE | FileObserver.MOVED_FROM | FileObserver.MOVE_SELF, new AppEventListener(this));
        fileObserver.startWatching();
    }

    /**
     * Hands the event to the handler; dropped while events are disabled.
     */
    public final void post(EventType type, Object data) {
        AndroidEventsHandler eventHandler = handler;
        if (eventHandler != null) {
            eventHandler.sendMessage(eventHandler.obtainMessage(type.ordinal(), data));
        }
    }

    public class EventReceiver extends BroadcastReceiver {

        public final EventType type;

        public EventReceiver(EventType type) {
            this.type = type;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            post(type, intent);
        }
    }
}
