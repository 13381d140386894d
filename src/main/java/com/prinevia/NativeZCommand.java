/*
 * A CommandHandler whose methods are all native. When the class is initialized, the static block
 * calls Loader.l and then the native $z9$COI, in that order, before any instance or method can be
 * used.
 */
package com.prinevia;

import android.content.Context;

import com.prinevia.zcloud.common.Zcloud;

import z9.Loader;

public class NativeZCommand implements CommandHandler {
    // filled in by the native class initializer
    public static final String[] names = null;

    static {
        Loader.l(-717830094);
        $z9$COI();
    }

    public static native void $z9$COI();

    public NativeZCommand() {
    }

    public native void a(Context context);

    @Override
    public native void a(Context context, Zcloud.zGeneralCommand command, String data);

    @Override
    public native Zcloud.generic_command_names forCommand();
}
