/*
 * A CommandHandler whose two methods are both native. Its static block calls Loader.l with a fixed
 * number when the class is first initialized.
 */
package com.prinevia;

import android.content.Context;

import com.prinevia.zcloud.common.Zcloud;

import z9.Loader;

public class NativeCommandHandler3 implements CommandHandler {
    public NativeCommandHandler3() {
    }

    @Override
    public native void a(Context context, Zcloud.zGeneralCommand command, String data);

    @Override
    public native Zcloud.generic_command_names forCommand();

    static {
        Loader.l(285640501);
    }
}
