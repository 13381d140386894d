package unnamed

/**
 * Element type of a queue; declares no members.
 */
interface Item
