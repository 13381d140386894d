package unnamed

/**
 * Result of a consensus that no thread has decided yet.
 */
@JvmField
val UNDECIDED: Any = NamedToken("UNDECIDED")

/**
 * An operation installed in a node's next field; any thread that meets it calls perform. A
 * descriptor that does not override perform has nothing to do and reports success (null).
 */
abstract class OpDescriptor {
    open fun perform(affected: Any?): Any? = null
}
