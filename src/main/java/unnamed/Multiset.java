package unnamed;

import java.util.Collection;

/**
 * A collection that counts how often each element occurs.
 */
public interface Multiset<E> extends Collection<E> {

    /** The number of occurrences of the element, 0 when absent. */
    int count(Object element);

    /** Sets the element's count to newCount only if it is oldCount now; true if it was changed. */
    boolean setCount(E element, int oldCount, int newCount);

    /** An element with its count. */
    interface MultisetEntry<E> {
        E getElement();

        int getCount();
    }
}
