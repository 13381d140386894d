package unnamed

/**
 * Receives emitted values; emit does nothing unless overridden.
 */
interface Codec<T> {
    suspend fun emit(value: T) {}
}
