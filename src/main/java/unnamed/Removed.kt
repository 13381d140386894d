package unnamed

/**
 * Marker put in a removed node's next field; ref is the node that followed it.
 */
class Removed(@JvmField val ref: LockFreeNode)
