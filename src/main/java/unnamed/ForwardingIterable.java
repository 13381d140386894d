package unnamed;

import java.util.NoSuchElementException;

/**
 * Iterator base that has no elements: hasNext is always false and next always throws.
 */
public abstract class ForwardingIterable<E> {

    public boolean hasNext() {
        return false;
    }

    public E next() {
        throw new NoSuchElementException("Iterator contains no elements");
    }
}
