package unnamed

/**
 * A child that a job attaches; declares no members of its own.
 */
interface EventSink
