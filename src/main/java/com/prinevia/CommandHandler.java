package com.prinevia;

import android.content.Context;

import com.prinevia.zcloud.common.Zcloud;

/**
 * Handles one kind of general command received from zcloud (see CommandRegistry).
 */
public interface CommandHandler {

    void a(Context context, Zcloud.zGeneralCommand command, String data);

    /**
     * The command this handler is called for.
     */
    Zcloud.generic_command_names forCommand();
}
