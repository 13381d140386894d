package unnamed

/**
 * Open base class without members.
 */
open class Base
