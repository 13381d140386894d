package unnamed

/**
 * This adds a setter to the read-only property contract.
 */
public interface MutableProperty<V> : ReadOnlyProperty<V>, KProperty<V> {

    public val setter: PropertySetter<V>

    public interface PropertySetter<V> : Getter<V>, Setter<V, Unit>
}
