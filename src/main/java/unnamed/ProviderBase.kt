package unnamed

/**
 * Creates the dispatcher of type T.
 */
abstract class ProviderBase<T> {
    abstract fun createDispatcher(): T
}
