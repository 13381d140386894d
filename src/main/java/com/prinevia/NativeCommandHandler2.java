/*
 * Implements CommandHandler2 with native methods. forCommand returns a zips_command_names value,
 * and handle takes a Context, a zIPSCommand and a string. The static initializer runs Loader.l
 * before either method can be called.
 */
package com.prinevia;

import android.content.Context;

import com.prinevia.zips.zcloud.ZipsZcloud;

import z9.Loader;

public class NativeCommandHandler2 implements CommandHandler2 {
    static {
        Loader.l(1397461422);
    }

    public NativeCommandHandler2() {
        super();
    }

    @Override
    public native ZipsZcloud.zips_command_names forCommand();

    @Override
    public native void handle(Context context, ZipsZcloud.zIPSCommand command, String string);
}
