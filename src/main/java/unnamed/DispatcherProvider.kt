/*
 * Provider whose factory method returns a new ParallelDispatcher on each call.
 */
package unnamed

open class DispatcherProvider : ProviderBase<Dispatcher>() {
    override fun createDispatcher(): Dispatcher = ParallelDispatcher()
}
