/*
 * Request handler whose name method and JSON-to-JSON handling are both native, loaded when the
 * class initializes.
 */
package com.prinevia;

import android.content.Context;

import org.json.JSONObject;

import z9.Loader;

public class NativeInfoHandler implements RequestHandler {
  static {
    Loader.l(246457557);
  }

  @Override
  public native String a();

  @Override
  public native JSONObject a(Context context, JSONObject metadata);
}
