/*
 * Implements CommandHandler2 with every method native. The two helpers take a Context and a
 * knox_feature value, and Loader.l runs once when the class initializes.
 */
package com.prinevia;

import android.content.Context;

import com.prinevia.zips.zcloud.ZipsZcloud;

import z9.Loader;

public class KnoxCommandHandler implements CommandHandler2 {

    static {
        Loader.l(-1064834283);
    }

    @Override
    public native ZipsZcloud.zips_command_names forCommand();

    public final native void a(Context context, ZipsZcloud.zCommandEnableKnoxFeatures.knox_feature feature);

    public final native void b(Context context, ZipsZcloud.zCommandEnableKnoxFeatures.knox_feature feature);

    @Override
    public native void handle(Context context, ZipsZcloud.zIPSCommand command, String extra);
}
