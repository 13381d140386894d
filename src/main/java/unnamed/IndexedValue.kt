package unnamed

/**
 * Represents a value with its index in a sequence.
 *
 * @property index the index number of [value] in the sequence it originates from.
 * @property value the numbered value.
 */
public data class IndexedValue<out T>(
    /**
 * The index of the associated [value] in the sequence it originates from.
 */
    public val index: Int,
    /**
 * The value of element [value] in the sequence it originates from.
 */
    public val value: T)
