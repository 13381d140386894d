/*
 * Cursor wrapper whose window filling, moves and string reads are handled natively. Construction
 * runs in two native steps: the first builds a state array from the given cursor, and the
 * delegating constructor lets super() receive a cursor taken from that array before this object
 * exists. The second step then receives this instance together with the whole state array.
 */
package com.prinevia;

import android.database.CrossProcessCursor;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.CursorWrapper;

import z9.Loader;

public class ProtectedCursor extends CursorWrapper implements CrossProcessCursor {

  public static CryptoUtil.SecretKeyPair sharedState;

  public int state;

  static {
    Loader.l(-38182989);
  }

  public native static CryptoUtil.SecretKeyPair a();

  private native static Object[] $z9$B11e91f9e(Cursor cursor);

  public native static String a(String name);

  private native static void $z9$E11e91f9e(Object cursor, Object state);

  public ProtectedCursor(Cursor cursor) {
    this($z9$B11e91f9e(cursor));
  }

  // The prepared state carries the cursor to wrap at index 1.
  private ProtectedCursor(Object[] state) {
    super((Cursor) state[1]);
    $z9$E11e91f9e(this, state);
  }

  @Override
  public native void fillWindow(int position, CursorWindow window);

  @Override
  public native CursorWindow getWindow();

  @Override
  public native boolean onMove(int oldPosition, int newPosition);

  @Override
  public native String getString(int columnIndex);
}
