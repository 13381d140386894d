/*
 * Declares native routines that take a SecretKey and a string, plus one producing a SecretKey from
 * a Context and a name; the static block loads native code and runs its initializer first.
 */
package com.prinevia;

import android.content.Context;

import javax.crypto.SecretKey;

import z9.Loader;

public class NativeCipher {

  public static final String EMPTY = null;

  static {
    Loader.l(652939952);
    $z9$COI();
  }

  public static native void $z9$COI();

  public static native String a(SecretKey key, String input);

  public static native SecretKey a(Context context, String name);

  public static native String b(SecretKey key, String input);
}
