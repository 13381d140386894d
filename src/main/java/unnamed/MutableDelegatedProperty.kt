/*
 * Adds to the two-receiver delegated property a setter callable as a three-argument function
 * returning Unit.
 */
package unnamed

import kotlin.Function3 as BoundSetter

interface MutableDelegatedProperty<D, E, V> : DelegatedProperty<D, E, V>, KProperty<V> {
    fun getSetter(): PropertySetter<D, E, V>

    public interface PropertySetter<D, E, V> : Getter<V>, BoundSetter<D, E, V, Unit>
}
