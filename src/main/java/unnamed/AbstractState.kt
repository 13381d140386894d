package unnamed

/**
 * Base of a state that is itself the head of a lock-free node list.
 */
abstract class AbstractState : LockFreeNode()
