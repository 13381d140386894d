/*
 * An abstract lock-free node that can be resumed with ClosedSend, prepared and completed, with a
 * no-op onAbort hook.
 */
package unnamed

abstract class Waiter : LockFreeNode() {
    abstract fun resumeClosed(closed: ClosedSend<*>)

    abstract fun getValue(): Any?
    abstract fun complete()

    abstract fun prepare(otherOp: LockFreeNode.PrepareOp): NamedToken?

    open fun onAbort() {}
}
