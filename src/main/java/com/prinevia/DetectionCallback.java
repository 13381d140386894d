/*
 * Implements its eight CallbackOwner.Callback methods natively for a DetectionEngine set at
 * construction. The overloads of a differ in what they receive: a Context alone, a session, a
 * session with a message, a session with table, id and JSON strings, or an exception. b, c and d
 * each take a session.
 */
package com.prinevia;

import android.content.Context;

import z9.Loader;

public class DetectionCallback implements CallbackOwner.Callback {

  public final DetectionEngine engine;

  static {
    Loader.l(-1438751002);
  }

  public DetectionCallback(final DetectionEngine engine) {
    this.engine = engine;
  }

  @Override
  public native void a(Context context);

  @Override
  public native void a(Context context, CallbackOwner.Session session);

  @Override
  public native void a(Context context, CallbackOwner.Session session, String message);

  @Override
  public native void a(Context context, CallbackOwner.Session session, String table, String id, String json);

  @Override
  public native void a(Context context, Exception error);

  @Override
  public native void b(Context context, CallbackOwner.Session session);

  @Override
  public native void c(Context context, CallbackOwner.Session session);

  @Override
  public native void d(Context context, CallbackOwner.Session session);
}
