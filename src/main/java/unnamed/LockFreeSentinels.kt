/*
 * Holds two shared NamedToken markers whose toString returns the names given here.
 */
package unnamed

object LockFreeSentinels {
    @JvmField
    val REMOVED_TASK = NamedToken("REMOVED_TASK")
    @JvmField
    val CLOSED_EMPTY = NamedToken("CLOSED_EMPTY")
}
