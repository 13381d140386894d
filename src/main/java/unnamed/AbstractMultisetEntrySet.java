package unnamed;

/**
 * Entry set view backed by a multiset.
 * 
 * @param <E>
 *            The element type.
 */

public abstract class AbstractMultisetEntrySet<E> extends ForwardingCollection<Multiset.MultisetEntry<E>> {

    /**
     * Clears the backing multiset.
     */

    @Override
    public void clear() {
        backingMultiset().clear();
    }

    /**
     * Checks whether the backing multiset holds the entry's element with exactly the entry's count.
     * 
     * @param o
     *            MultisetEntry.
     * @return True if so.
     */

    @Override
    public boolean contains(Object o) {
        if (o instanceof Multiset.MultisetEntry) {
            Multiset.MultisetEntry<?> entry = (Multiset.MultisetEntry<?>) o;
            // An entry with a count of zero or less never matches, even when its element is absent
            // and its count would equal zero.
            if (entry.getCount() <= 0) {
                return false;
            }

            int count = backingMultiset().count(entry.getElement());
            return count == entry.getCount();
        }
        return false;
    }

    /**
     * Removes the entry by setting its element's count from the entry's count to zero.
     * 
     * @param o
     *            Object
     * @return Result of the count update.
     */

    @Override
    public boolean remove(Object o) {
        if (o instanceof Multiset.MultisetEntry) {
            Multiset.MultisetEntry<?> entry = (Multiset.MultisetEntry<?>) o;
            Object element = entry.getElement();
            int count = entry.getCount();

            // A zero-count entry never changes the multiset and returns false.
            if (count != 0) {
                // The entry's count is passed as the old count, with zero as the new count.
                return backingMultiset().setCount((E) element, count, 0);
            }
        }
        return false;
    }

    /**
     * Gets the underlying multiset.
     * 
     * @return Multiset.
     */

    public abstract Multiset<E> backingMultiset();

}
