package unnamed

/**
 * Type marker; declares no members.
 */
interface Tag
