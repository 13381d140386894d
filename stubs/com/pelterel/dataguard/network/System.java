// Stand-in for the native VPN library that WebUtil loads under a hidden name (not available here).
// WebUtil's static block calls System.loadLibrary and, if that fails, System.exit(1); the simple
// name System resolves to this class inside this package, so loading succeeds without a native
// file and WebUtil's own Java (the block table, checkDomain, the records and dialogs) runs.
// WebUtil's native methods stay unbound: calling one throws UnsatisfiedLinkError, so nothing on a
// path the app reaches calls them (NetworkService hands its domains to checkDomain itself).
// Note: every class of this package sees this class as System; use java.lang.System there.
package com.pelterel.dataguard.network;

public final class System {

    private System() {
    }

    /** The stand-in library has nothing to load, so loading it always succeeds. */
    public static void loadLibrary(String libname) {
    }

    public static void exit(int status) {
        java.lang.System.exit(status);
    }
}
