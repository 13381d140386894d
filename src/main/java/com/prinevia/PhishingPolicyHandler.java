/*
 * ZIPS command handler with native forCommand and handle, plus a native a that takes an
 * UpdatePhishingPolicy and returns a boolean.
 */
package com.prinevia;

import android.content.Context;

import com.prinevia.zips.zcloud.ZipsZcloud;

import z9.Loader;

public class PhishingPolicyHandler implements CommandHandler2 {

    static {
        Loader.l(645930488);
    }

    @Override
    public native ZipsZcloud.zips_command_names forCommand();

    @Override
    public native void handle(final Context context, final ZipsZcloud.zIPSCommand command, final String specifier);

    public final native boolean a(final ZipsZcloud.UpdatePhishingPolicy policy);
}
