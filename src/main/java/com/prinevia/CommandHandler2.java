package com.prinevia;

import android.content.Context;

import com.prinevia.zips.zcloud.ZipsZcloud;

/**
 * Handles one kind of zips command received from zcloud (see CommandRegistry).
 */
public interface CommandHandler2 {

    /**
     * The command this handler is called for.
     */
    ZipsZcloud.zips_command_names forCommand();

    void handle(Context context, ZipsZcloud.zIPSCommand command, String data);
}
