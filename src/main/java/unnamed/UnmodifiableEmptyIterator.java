package unnamed;

import java.util.Iterator;

/**
 * Empty unmodifiable iterator.
 * 
 * @param <E>
 *            The element type.
 */

public class UnmodifiableEmptyIterator<E> extends ForwardingIterable<E> implements UnmodifiableIteratorBase<E> {

    /**
     * Reusable empty instance.
     */

    public static final UnmodifiableIteratorBase EMPTY = new UnmodifiableEmptyIterator();

    /**
     * The same empty instance as a plain iterator.
     */

    public static final Iterator EMPTY_ITERATOR = EMPTY;

}
