package unnamed

/**
 * The coroutine context that elements are looked up in by key. Key marks a type that serves as a
 * context key; Key2 is the key of the elements of type E.
 */
interface CoroutineContext {
    interface Key

    interface Key2<E>
}
