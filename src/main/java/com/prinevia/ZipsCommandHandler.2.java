package com.prinevia;

import android.content.Context;

import com.prinevia.zips.zcloud.ZipsZcloud;

import z9.Loader;

/**
 * All methods are native and bound when the static block runs. Any first call triggers that block,
 * so no call precedes the binding.
 */
public class ZipsCommandHandler implements CommandHandler2 {

    static {
        // binds the native methods of this class
        Loader.l(-1035419973);
    }

    public native void a(String apiKey);

    /**
     * This functions tells for what kind of command this CommandHandler will be called
     *
     * @return the command that this class will process when triggered
     */
    @Override
    public native ZipsZcloud.zips_command_names forCommand();

    /**
     * Handle the command.
     *
     * @param context   context
     * @param cmd       command
     * @param cmdString command string
     */
    @Override
    public native void handle(Context context, ZipsZcloud.zIPSCommand cmd, String cmdString);
}
