package unnamed;

/**
 * Base of the iterable views.
 */
public abstract class BaseIterable implements Iterable {
}
