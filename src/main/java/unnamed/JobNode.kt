package unnamed

/**
 * Node that belongs to one job and keeps a reference to it.
 */
abstract class JobNode<J : Job>(@JvmField val job: J)
