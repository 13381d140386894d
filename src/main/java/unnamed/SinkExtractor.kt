package unnamed

/**
 * Type marker; declares no members, so implementers have nothing to implement.
 */
interface SinkExtractor
