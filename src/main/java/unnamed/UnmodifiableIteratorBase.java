package unnamed;

import java.util.Iterator;

/**
 * An iterator that does not change its source.
 */
public interface UnmodifiableIteratorBase<E> extends Iterator<E> {
}
