package unnamed

/**
 * Base of the context elements; holds the key the element is found under (null when it has none).
 */
abstract class AbstractContextElement(@JvmField val key: CoroutineContext.Key2<*>?)
