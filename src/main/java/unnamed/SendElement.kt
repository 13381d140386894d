/*
 * A queued send that exposes its value and can be resumed directly or tentatively.
 */
package unnamed

interface SendElement<E> {
    val value: Any?
    fun resume(element: E)
    fun tryResume(affected: E, otherOp: LockFreeNode.PrepareOp?): NamedToken?
}
