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
        // binds the native methods of this class; the second id is that of the other native class
        // that was given this name (ZipsCommandHandler.2), which adds a(String)
        Loader.l(1073297210);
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
     * @param appContext         context
     * @param command_payload    command
     * @param command_request_id command string
     */
    @Override
    public native void handle(Context appContext, ZipsZcloud.zIPSCommand command_payload, String command_request_id);
}
