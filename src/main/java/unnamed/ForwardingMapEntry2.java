/*
 * Wraps a Map.Entry and forwards key, value, equality, hash code and text to it. setValue is not
 * implemented here, so each concrete subclass must supply it.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.KeyValue;

/**
 * A {@link Map.Entry} instance that forwards all calls to a delegate.
 */
public abstract class ForwardingMapEntry2<K, V>
        implements Map.Entry<K, V>, KeyValue<K, V> {

    public final Map.Entry<K, V> delegate;

    public ForwardingMapEntry2(Map.Entry<K, V> entry) {
        // A null entry fails at construction with NullPointerException rather than at first use.
        Objects.requireNonNull(entry, "Map Entry must not be null.");
        this.delegate = entry;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality is decided by the delegate, compared against the other object itself.
        return delegate.equals(o);
    }

    @Override
    public K getKey() {
        return delegate.getKey();
    }

    @Override
    public V getValue() {
        return delegate.getValue();
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
