/*
 * Adds a setter to a read-only property; the setter is also a Getter.
 */
package unnamed

import kotlin.Function1 as Setter

public interface MutableProperty<V> : ReadOnlyProperty<V>, KProperty<V> {

    public val setter: PropertySetter<V>

    public interface PropertySetter<V> : Getter<V>, Setter<V, Unit>
}
