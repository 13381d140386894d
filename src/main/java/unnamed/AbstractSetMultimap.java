/*
 * Specializes a map-backed multimap so each key's values form a Set, and the concrete subclass
 * chooses the set type through createCollection. get returns a live WrappedSet view for the key
 * rather than the stored set, so a key can be read before it has any values. remove detaches the
 * key's whole set from the backing map. The unchecked casts rely on the backing map holding only
 * Set<V> values.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public abstract class AbstractSetMultimap<K, V> extends MapBackedMultimap<K, V> implements SetValuedMultimap {
    public AbstractSetMultimap() {
    }

    public AbstractSetMultimap(Map<K, ? extends Set<V>> map) {
        super(map);
    }

    @Override
    public Set<V> get(K arg0) {
        // wrappedCollection is overridden below to return a WrappedSet, so this cast holds.
        return (Set<V>)wrappedCollection(arg0);
    }

    @Override
    public Set<V> remove(Object arg0) {
        Set<V> r = (Set<V>)getMap().remove(arg0);
        // The removed set itself is returned; an absent key yields an immutable empty set instead
        // of null.
        return r==null ? Collections.<V>emptySet() : r;
    }

    @Override
    public abstract Set<V> createCollection();

    @Override
    public Map<K, Set<V>> getMap() {
        return (Map<K, Set<V>>)(Map)super.getMap();
    }

    /**
     * Equality and hashing follow the Set contract on the key's current delegate, and a missing
     * delegate behaves as the empty set.
     */
    public class WrappedSet extends MapBackedMultimap<K, V>.WrappedCollection implements Set<V> {
        public WrappedSet(K arg0) {
            super(arg0);
        }

        @Override
        public boolean equals(Object another) {
            Set<V> x = (Set<V>)getDelegate();
            if (x==null) {
                return Collections.emptySet().equals(another);
            }

            if (!(another instanceof Set)) return false;
            Set<V> y = (Set<V>)another;
            if (x==y) return true;
            // Equal size plus one-way containsAll is enough for sets because they hold no
            // duplicates: {a,b} and {a,c} both have size 2, but containsAll fails.
            return y!=null && x.size()==y.size() && x.containsAll(y);
        }

        @Override
        public int hashCode() {
            Set<V> x = (Set<V>)getDelegate();
            int ret = 0;
            if (x!=null) {
                for (V v : x) {
                    // Null elements count as zero, as Set.hashCode requires, so equal sets give
                    // equal hashes; the int sum may wrap.
                    if (v!=null) ret += v.hashCode();
                }
            }
            return ret;
        }
    }

    @Override
    public Set<V> wrappedCollection(K key) {
        return new WrappedSet(key);
    }
}
