/*
 * A CommandHandler whose two methods are both native, backed by a library loaded in the static
 * block. forCommand reports the Zcloud generic command name tied to this handler.
 */
package com.prinevia;

import android.content.Context;

import com.prinevia.zcloud.common.Zcloud;

import z9.Loader;

public class ZcloudCommandExecutor implements CommandHandler {
    static {
        Loader.l(1502204616);
    }

    @Override  // com.prinevia.CommandHandler
    public native void a(Context context, Zcloud.zGeneralCommand command, String data) ;

    @Override  // com.prinevia.CommandHandler
    public native Zcloud.generic_command_names forCommand() ;
}
