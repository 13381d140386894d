/*
 * Holds one static, initially null, shared reference of its own type.
 */
package unnamed;

public class InstanceHolder {

    public static InstanceHolder instance = null;

}
