package com.prinevia;

import android.content.Context;

import com.prinevia.zcloud.common.Zcloud;

import z9.Loader;

public class ZcloudCommandHandlerB implements CommandHandler {

    static {
        // binds the native methods of this class
        Loader.l(-1958430523);
    }

    /**
     * Handle the command.
     *
     * @param context Current context
     * @param cmd     command to be handled
     * @param args    arguments for the command to be handled
     */
    @Override
    public native void a(Context context, Zcloud.zGeneralCommand cmd, String args);

    /**
     * This functions tells for what kind of command this CommandHandler will be called
     *
     * @return the command that this class will process when triggered
     */
    @Override
    public native Zcloud.generic_command_names forCommand();
}
