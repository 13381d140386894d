/*
 * Registry of command handlers held in two maps, one keyed by general command names and one by
 * ZIPS command names, each mapping to a list of handlers. The constructor gets initial state from
 * one native static method and applies it to this object with another. The single-argument
 * overloads of a take a handler of each kind, and the others take a received command; all are
 * native.
 */
package com.prinevia;

import android.content.Context;

import com.prinevia.zcloud.common.Zcloud;
import com.prinevia.zips.zcloud.ZipsZcloud;

import java.util.List;
import java.util.Map;

import z9.Loader;

public class CommandRegistry {

    public Map<Zcloud.generic_command_names, List<CommandHandler>> genericHandlers;

    public Map<ZipsZcloud.zips_command_names, List<CommandHandler2>> zipsHandlers;

    static {
        // Loads the z9 library before calling Loader.l, once during class initialization.
        System.loadLibrary("z9");
        Loader.l(-1093987323);
    }

    private native static Object[] $z9$B99c834f6();
    private native static void $z9$E99c834f6(Object object, Object data);

    public CommandRegistry() {
        Object[] state = $z9$B99c834f6();
        $z9$E99c834f6(this, state);
    }

    public native void a(
            final Context context,
            final Zcloud.generic_command_names zcloudSubject,
            final Zcloud.zGeneralCommand general);

    public native void a(
            final Context context,
            final ZipsZcloud.zips_command_names zcloudSubject,
            final ZipsZcloud.zIPSCommand command,
            final String extraParam);

    public native void a(final CommandHandler handler);

    public native void a(final CommandHandler2 handler);
}
