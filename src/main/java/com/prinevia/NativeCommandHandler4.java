/*
 * Command handler whose command name and handling both run in native code, which the static block
 * loads when the class initializes.
 */
package com.prinevia;

import android.content.Context;

import com.prinevia.zips.zcloud.ZipsZcloud;

import z9.Loader;

public class NativeCommandHandler4 implements CommandHandler2 {
  static {
    Loader.l(1944057821);
  }

  @Override
  public native ZipsZcloud.zips_command_names forCommand();

  @Override
  public native void handle(Context context, ZipsZcloud.zIPSCommand command, String payload);
}
