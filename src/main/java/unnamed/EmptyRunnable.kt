/*
 * Singleton Runnable whose run does nothing when invoked.
 */
package unnamed

object EmptyRunnable : Runnable {
    override fun run() {}
}
