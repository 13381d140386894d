/*
 * A Thread whose run method is native. It holds the Context and SinkholeSettings in final fields.
 * The static initializer runs Loader.l before any instance exists.
 */
package com.prinevia;

import android.content.Context;

import com.prinevia.zips.zcloud.ZipsZcloud;

import z9.Loader;

public class SinkholeThread extends Thread {

    public final ZipsZcloud.SinkholeSettings zcloudSinkholeSettings;
    public final Context context;
    static {Loader.l(1913598903);}

    /**
     * Both final fields are set before the two native calls. The handler, context and settings go
     * to $z9$B44b4a916, and its returned array then goes, with this thread, to $z9$E44b4a916. The
     * handler is kept in no Java field.
     */
    public SinkholeThread(NativeCommandHandler handler, Context context, ZipsZcloud.SinkholeSettings settings) {super();this.zcloudSinkholeSettings = settings;this.context = context;Object[] captured = $z9$B44b4a916(handler, context, settings);$z9$E44b4a916(this, captured);}private static native Object[] $z9$B44b4a916(NativeCommandHandler handler, Context context, ZipsZcloud.SinkholeSettings settings);private static native void $z9$E44b4a916(Object target, Object state);

    @Override
    public native void run();
}
