package unnamed

/**
 * Dispatcher whose parallelism is the number of processors the runtime reports.
 */
class ParallelDispatcher : Dispatcher() {
    override fun parallelism(): Int = Runtime.getRuntime().availableProcessors()
}
