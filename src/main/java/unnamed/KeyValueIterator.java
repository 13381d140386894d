/*
 * Extends an Iterator over keys with getValue, which returns a value of type V.
 */
package unnamed;

import java.util.Iterator;

public interface KeyValueIterator<K, V> extends Iterator<K> {
    V getValue();

    @Override
    boolean hasNext();

    @Override
    void remove();

    @Override
    K next();
}
