package com.prinevia;

import android.content.Context;

import com.prinevia.zcloud.common.Zcloud;

import z9.Loader;

/**
 * This class is one of the listener that handler
 * commands received from zcloud
 */
public class ZcloudCommandHandler implements CommandHandler {

    static {
        // binds the native methods of this class; the second id is that of the other native class
        // that was given this name (ZcloudCommandHandler.2), whose members are the same
        Loader.l(1097884642);
        Loader.l(1885492400);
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
