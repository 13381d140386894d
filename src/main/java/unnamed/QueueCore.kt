package unnamed

/**
 * Base of the queues of elements of type E; the flag is passed by the subclass.
 */
open class QueueCore<E>(@JvmField val flag: Boolean)
