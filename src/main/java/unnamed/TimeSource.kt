package unnamed

/**
 * A source of time in nanoseconds.
 */
abstract class TimeSource {
    abstract fun nanoTime(): Long
}
