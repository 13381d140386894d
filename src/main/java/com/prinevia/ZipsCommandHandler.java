package com.prinevia;

import android.content.Context;

import com.prinevia.zips.zcloud.ZipsZcloud;

import z9.Loader;

public class ZipsCommandHandler implements CommandHandler2 {
    static {
        Loader.l(1073297210);
    }

    @Override
    public native ZipsZcloud.zips_command_names forCommand();

    @Override
    public native void handle(Context appContext, ZipsZcloud.zIPSCommand command_payload, String command_request_id);
}
