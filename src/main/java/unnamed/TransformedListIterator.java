package unnamed;

import java.util.ListIterator;

/**
 * Implementation of an {@link java.util.Iterator} that transforms the type of an underlying
 * {@link ListIterator} from {@code F} to {@code T} upon each call to {@link #next} or
 * {@link #previous} (depending on the traversal direction).
 */
public abstract class TransformedListIterator<F, T> extends TransformIterator<F, T> implements ListIterator<T> {

    /**
     * The superclass keeps the iterator. The casts below hold because only a ListIterator is
     * accepted here.
     */
    public TransformedListIterator(ListIterator<? extends F> backingIterator) {
        super(backingIterator);
    }

    @Override
    public final boolean hasPrevious() {
        return ((ListIterator<? extends F>) backingIterator).hasPrevious();
    }

    @Override
    public final T previous() {
        return transform(((ListIterator<? extends F>) backingIterator).previous());
    }

    /**
     * Indexes are forwarded unchanged, because each element maps to exactly one transformed
     * element.
     */
    @Override
    public final int nextIndex() {
        return ((ListIterator<? extends F>) backingIterator).nextIndex();
    }

    @Override
    public final int previousIndex() {
        return ((ListIterator<? extends F>) backingIterator).previousIndex();
    }

    /**
     * There is no mapping from T back to F, so writes through this view are rejected.
     */
    @Override
    public void set(T o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(T o) {
        throw new UnsupportedOperationException();
    }
}
