/*
 * Abstract source of a parallelism count; the companion forwards to one default instance obtained
 * from DispatcherProviders.provider.
 */
package unnamed

abstract class Dispatcher {
  abstract fun parallelism(): Int

  companion object Delegate : Dispatcher() {
    @JvmField
    val defaultDispatcher: Dispatcher =
      DispatcherProviders.provider.createDispatcher()

    override fun parallelism(): Int = defaultDispatcher.parallelism()
  }
}
