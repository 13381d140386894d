/*
 * CommandHandler2 implemented natively: forCommand returns a ZipsZcloud command name, and handle
 * receives the context, the command and a device id.
 */
package com.prinevia;

import android.content.Context;

import com.prinevia.zips.zcloud.ZipsZcloud;

import z9.Loader;

public class ZipsCommandRunner implements CommandHandler2 {

    static {
        Loader.l(-622128022);
    }

    @Override
    public native ZipsZcloud.zips_command_names forCommand();

    @Override
    public native void handle(Context context, ZipsZcloud.zIPSCommand command, String zDeviceId);
}
