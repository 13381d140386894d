/*
 * Application activity lifecycle callback bound to a DetectionEngine. Every lifecycle hook is
 * native, and Loader.l runs once when the class loads, before any hook can be called.
 */
package com.prinevia;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import z9.Loader;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {


  /**
   * Set once by the constructor; this is the engine the native hooks have available.
   */
  public final DetectionEngine engine;

  static {
    Loader.l(170620846);
  }

  public ActivityLifecycleListener(final DetectionEngine engine) {

    this.engine = engine;
  }

  @Override
  public native void onActivityCreated(Activity activity, Bundle savedInstanceState);

  @Override
  public native void onActivityStarted(Activity activity);

  @Override
  public native void onActivityResumed(Activity activity);

  @Override
  public native void onActivityPaused(Activity activity);

  @Override
  public native void onActivityStopped(Activity activity);

  @Override
  public native void onActivitySaveInstanceState(Activity activity, Bundle outState);

  @Override
  public native void onActivityDestroyed(Activity activity);
}
