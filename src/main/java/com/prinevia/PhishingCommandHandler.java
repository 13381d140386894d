/*
 * ZIPS command handler whose forCommand and handle(context, command, specifier) are native;
 * Loader.l runs at class load.
 */
package com.prinevia;

import android.content.Context;

import com.prinevia.zips.zcloud.ZipsZcloud;

import z9.Loader;

public class PhishingCommandHandler implements CommandHandler2{
    static {
        Loader.l(182966499);
    }

    @Override
    public native ZipsZcloud.zips_command_names forCommand();

    @Override
    public native void handle(final Context context, final ZipsZcloud.zIPSCommand command, String specifier);
}
