/*
 * Answers an info request with the device's Android release string; the environment is only
 * null-checked and params are ignored.
 */
package com.prinevia;

import android.os.Build;

import java.util.Objects;

import org.json.JSONArray;

public class OsVersionProvider implements InfoProvider {
  public final RuntimeEnvironment environment;

  public OsVersionProvider(RuntimeEnvironment environment) {
    this.environment = environment;
  }

  @Override
  public Object provide(JSONArray params) {
    Objects.requireNonNull(this.environment);
    return Build.VERSION.RELEASE;
  }
}
