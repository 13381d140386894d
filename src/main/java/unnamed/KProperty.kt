package unnamed

/**
 * A property with value type V; PropertyGetter is the type of its getter.
 */
interface KProperty<V> {
    interface PropertyGetter<V>
}
