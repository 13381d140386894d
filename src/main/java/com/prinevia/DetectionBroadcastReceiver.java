/*
 * Broadcast receiver bound to a DetectionEngine at construction; onReceive is native, and Loader.l
 * runs when the class first loads.
 */
package com.prinevia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import z9.Loader;

public class DetectionBroadcastReceiver extends BroadcastReceiver {

  public final DetectionEngine engine;

  static {
    Loader.l(-206440686);
  }

  public DetectionBroadcastReceiver(final DetectionEngine engine) {
    this.engine = engine;
  }

  @Override
  public native void onReceive(Context context, Intent intent);
}
