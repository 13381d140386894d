package unnamed

/**
 * An accessor of a property with value type V.
 */
interface Getter<V>
