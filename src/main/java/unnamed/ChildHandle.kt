/*
 * A disposable handle that also accepts a child's cancellation cause.
 */
package unnamed

interface ChildHandle : DisposableHandle {
    fun childCancelled(cause: Throwable): Boolean
}
