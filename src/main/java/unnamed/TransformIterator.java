package unnamed;

import java.util.Iterator;

/**
 * Iterator over a backing iterator, passing each element through transform. Removal goes to the
 * backing iterator.
 */
public abstract class TransformIterator<F, T> implements Iterator<T> {
    public final Iterator<? extends F> backingIterator;

    public TransformIterator(Iterator<? extends F> backingIterator) {
        this.backingIterator = backingIterator;
    }

    public abstract T transform(F from);

    @Override
    public boolean hasNext() {
        return backingIterator.hasNext();
    }

    @Override
    public T next() {
        return transform(backingIterator.next());
    }

    @Override
    public void remove() {
        backingIterator.remove();
    }
}
