package unnamed

/**
 * No-op implementation of [DisposableHandle].
 */
object NonDisposableHandle : DisposableHandle, ChildHandle {
    override fun dispose() {} // do nothing
    /**
     * Always returns false, whatever the cause, and keeps no state.
     */
    override fun childCancelled(cause: Throwable): Boolean = false
    override fun toString(): String = "NonDisposableHandle"
}
