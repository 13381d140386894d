package unnamed;

/**
 * A collection of items of one type.
 */
public class BaseItemCollection<T> {
}
