// Stand-in for z9.Value (a value box of the SDK's native library libz9, not available here): the
// native side hands int values to Java constructors in it.
package z9;

public final class Value {

    public int i;
}
