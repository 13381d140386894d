/*
 * Answers an info request with this app's package name, read from the held package context; params
 * are ignored.
 */
package com.prinevia;

import org.json.JSONArray;

public class PackageNameProvider implements InfoProvider {

  public final PackageContext packageContext;

  public PackageNameProvider(PackageContext packageContext) {
    this.packageContext = packageContext;
  }

  @Override
  public Object provide(JSONArray params) {
    return this.packageContext.context.getPackageName();
  }
}
