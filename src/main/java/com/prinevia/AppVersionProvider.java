/*
 * Answers an info request with this app's own version name; the params array is ignored and the
 * context comes from the held runtime environment.
 */
package com.prinevia;

import android.content.pm.PackageManager;

import org.json.JSONArray;

public class AppVersionProvider implements InfoProvider {

  public final RuntimeEnvironment environment;

  public AppVersionProvider(RuntimeEnvironment environment) {
    this.environment = environment;
  }

  @Override
  public Object provide(JSONArray params) throws PackageManager.NameNotFoundException {
    ContextHolder holder = this.environment;
    // Flag 0 asks for no extra package data; NameNotFoundException passes straight to the caller.
    return holder.context.getPackageManager().getPackageInfo(holder.context.getPackageName(), 0).versionName;
  }
}
