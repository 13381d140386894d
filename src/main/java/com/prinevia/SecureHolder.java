/*
 * Holds one string field set natively during construction: the constructor fetches a state array
 * from native code and passes it, with the new instance, to a second native step.
 */
package com.prinevia;

import z9.Loader;

public class SecureHolder {
  public static final SecureHolder INSTANCE = null;

  public String value;

  public SecureHolder() {
    Object[] stateBlob = $z9$Bb6e6c687();
    $z9$Eb6e6c687(this, stateBlob);
  }

  public static native void $z9$COI();
  private static native Object[] $z9$Bb6e6c687();
  private static native void $z9$Eb6e6c687(Object out, Object blob);

  static {
    Loader.l(-2018691313);
    $z9$COI();
  }
}
