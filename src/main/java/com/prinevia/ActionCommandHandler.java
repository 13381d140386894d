/*
 * RequestHandler with both methods native, a String a() and a JSON-to-JSON a(Context, JSONObject);
 * Loader.l runs once at class load.
 */
package com.prinevia;

import android.content.Context;

import org.json.JSONObject;

import z9.Loader;

public class ActionCommandHandler implements RequestHandler {

  static {
    Loader.l(-799122485);
  }

  @Override
  public native String a();

  @Override
  public native JSONObject a(Context context, JSONObject json);
}
