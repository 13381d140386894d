/*
 * An abstract class with no members that exposes one shared anonymous INSTANCE and an empty nested
 * Kind interface.
 */
package unnamed;

public abstract class Sentinel {

    public static final Sentinel INSTANCE =
            new Sentinel() {};

    public interface Kind {}

}
