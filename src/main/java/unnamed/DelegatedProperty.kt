/*
 * Properties bound to two receivers D and E, exposing their delegate and a getter callable as a
 * two-argument function.
 */
package unnamed

import kotlin.Function2 as BoundProperty

interface DelegatedProperty<D, E, V> : KProperty<V>, BoundProperty<D, E, V> {
    fun getDelegate(thisRef: D, property: E): Any?

    fun getGetter(): DelegatedPropertyGetter<D, E, V>

    public interface DelegatedPropertyGetter<D, E, V> : KProperty.PropertyGetter<V>, BoundProperty<D, E, V>
}
