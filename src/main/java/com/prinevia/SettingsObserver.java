/*
 * ContentObserver whose onChange is native; only the Handler is passed on, and ContentObserver
 * delivers change callbacks through it.
 */
package com.prinevia;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import z9.Loader;

public class SettingsObserver extends ContentObserver {

  static {
    Loader.l(1058363229);
  }

  public SettingsObserver(final DetectionEngine engine, final Handler handler) {
    super(handler);
  }

  @Override
  public native void onChange(boolean selfChange, Uri uri);
}
