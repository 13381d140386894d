/*
 * ConnectivityManager network callback whose methods are all native, with its working state held
 * in public fields. The system invokes onAvailable, onCapabilitiesChanged, onLosing, onLost and
 * onUnavailable as networks change. Construction goes through a static native call that builds a
 * state array and a second native call that applies it after super().
 */
package com.prinevia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;

import androidx.annotation.NonNull;

import z9.Loader;

public class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    public Handler handler;

    public ConnectivityManager connectivityManager;

    public long timeout;

    public String networkType;

    public boolean connected;

    public long lastChangeTime;

    public Runnable checkTask;

    public Runnable timeoutTask;

    public VpnStatusListener listener;

    public VpnWatcherListener callback;

    static {
        Loader.l(-1109066260);
    }

    private static native Object[] $z9$Be05999c3(Context context);

    private static native void $z9$Ee05999c3(Object instance, Object state);

    public NetworkChangeCallback(Context context) {
        // Native state is prepared before the superclass constructor runs.
        this($z9$Be05999c3(context));
    }

    /**
     * Reached only through the public constructor, which supplies the state array.
     */
    private NetworkChangeCallback(Object[] state) {
        super();
        $z9$Ee05999c3(this, state);
    }

    public native void a();

    public native void a(long delayInMillis);

    public final native void a(String value);

    public final native String b();

    public final native void c();

    @Override
    public native void onAvailable(@NonNull Network network);

    @Override
    public native void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities);

    @Override
    public native void onLosing(@NonNull Network network, int maxMsToLive);

    @Override
    public native void onLost(@NonNull Network network);

    @Override
    public native void onUnavailable();

    public interface VpnStatusListener {

    }

    /**
     * Declares VPN start and stop notifications; VpnStatusListener above declares no methods.
     */
    public interface VpnWatcherListener {
        void onVpnStart();

        void onVpnStop();
    }

}
