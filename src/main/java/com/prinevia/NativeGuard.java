/*
 * Extends BaseProxyFunction with one synchronized native instance method and three static native
 * boolean overloads, each taking a NativeGuard plus nothing, a Context with two strings, or an
 * int.
 */
package com.prinevia;

import android.content.Context;

import z9.Loader;

public class NativeGuard extends BaseProxyFunction {
    public static boolean enabled;

    static {
        Loader.l(-1401491851);
        // Runs after Loader.l in the same initializer, so $z9$COI executes once, before any other
        // use of the class.
        $z9$COI();
    }
    public static native void $z9$COI();

    public native synchronized void a();

    public static native boolean a(NativeGuard holder);
    public static native boolean a(NativeGuard holder, Context applicationContext, String expectedMd5, String expectedSha);
    public static native boolean a(NativeGuard holder, int versionCode);

    public NativeGuard(Context applicationContext) {
        super(applicationContext);
    }
}
