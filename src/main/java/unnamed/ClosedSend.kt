package unnamed

/**
 * The closed token of a channel, as handed to a waiter.
 */
interface ClosedSend<E>
