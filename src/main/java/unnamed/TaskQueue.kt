package unnamed

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The tasks property must be assigned before first read, or reading it throws.
 */
object TaskQueue {
    /** Queue of pending tasks. */
    lateinit var tasks: ConcurrentLinkedQueue<Runnable>
}
