/*
 * A singleton time source reading the monotonic System.nanoTime clock.
 */
package unnamed

object NanoTimeSource : TimeSource() {
    override fun nanoTime(): Long = System.nanoTime()
}
