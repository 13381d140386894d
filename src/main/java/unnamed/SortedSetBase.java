package unnamed;

/**
 * Set type that SortedSetView orders.
 */
public interface SortedSetBase<E> {
}
