package unnamed;

import com.google.common.collect.ConcurrentHashMultiset$3;

import java.util.Iterator;

/**
 * Multiset iterator
 *
 * @param <T> Value type.
 */
public abstract class ConcurrentMultisetIterator<T> extends ForwardingIterator implements Iterator<T> {

    // Delegates to the iterator captured by the concrete subclass.
    @Override
    public boolean hasNext() {
        // This works only when this object is a ConcurrentHashMultiset$3. Any other subclass
        // throws ClassCastException.
        return ((ConcurrentHashMultiset$3) this).val$Ԭ.hasNext();
    }

    @Override
    public T next() {
        return ((ConcurrentHashMultiset$3) this).val$Ԭ.next();
    }
}
