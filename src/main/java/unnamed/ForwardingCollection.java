package unnamed;

import java.util.Collection;

/**
 * Base of the collection views backed by another collection.
 */
public abstract class ForwardingCollection<E> implements Collection<E> {
}
