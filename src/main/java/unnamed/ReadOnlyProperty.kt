package unnamed

/**
 * A property with value type V and no receiver.
 */
interface ReadOnlyProperty<V> : KProperty<V>
