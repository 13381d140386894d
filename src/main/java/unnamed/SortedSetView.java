/*
 * Adds the ordering comparator and first and last elements to SortedSetBase.
 */
package unnamed;

import java.util.Comparator;

public interface SortedSetView<E> extends SortedSetBase<E> {
  Comparator<? super E> comparator();
 E first();
 E last();
}
