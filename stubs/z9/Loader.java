// Stand-in for z9.Loader (the SDK's native library libz9, not available here): l(int) registers the
// native methods of the class that calls it. Without the library it registers nothing, so a native
// method of the SDK still throws UnsatisfiedLinkError when called.
package z9;

public final class Loader {

    private Loader() {
    }

    public static void l(int classId) {
    }
}
