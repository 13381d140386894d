/*
 * Tracks a weighted holder count and a FIFO ring buffer of tasks. A normal holder weighs 1 and an
 * asap holder weighs 2^32. A normal acquire sets closed, and release then calls onEmpty once count
 * reaches zero or below. enqueue appends tasks and doubles a full buffer, while runNextTask pops
 * one task and runs it on the caller's thread.
 */
package unnamed

import com.afollestad.date.CalendarsKt

abstract class TaskQueue2 : Dispatcher() {
    @JvmField
    var count = 0L
    @JvmField
    var closed: Boolean = false
    @JvmField
    var queue: RingBuffer<Task2<*>>? = null

    fun release(asap: Boolean) {
        count -= weightOf(asap)

        // For example, acquire(false) gives 1 and acquire(true) gives 4294967297. release(true)
        // then leaves 1, and release(false) leaves 0, which calls onEmpty.
        if (count <= 0L && closed) {
            onEmpty()
        }
    }

    /**
     * Called by [release] once the count has dropped to zero or below after a non-asap [acquire].
     */
    open fun onEmpty() {}

    fun enqueue(task: Task2<*>) {
        var queue = queue
        if (queue == null) {
            queue = RingBuffer()
            this.queue = queue
        }

        // Store at the tail; when the tail meets the head the buffer is full and gets doubled
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        // The mask requires a power-of-two size. With 8 slots, a tail of 7 wraps to 7 and 8 = 0.
        val newTail = (elements.size - 1) and (tail + 1)
        queue.tail = newTail
        val head = queue.head
        // When the tail meets the head, every slot is full. The new head of 0 and tail of size
        // mean the copied tasks must occupy indices 0 through size-1 in FIFO order.
        if (newTail == head) {
            val size = elements.size
            val grown = arrayOfNulls<Any>(size shl 1)
            CalendarsKt.ࢨ(elements, grown, 0, head, 0, 10)
            val current = queue.elements
            val currentHead = queue.head
            CalendarsKt.ࢨ(current, grown, current.size - currentHead, 0, currentHead, 4)
            queue.elements = grown
            queue.head = 0
            queue.tail = size
        }
    }

    fun runNextTask(): Boolean {
        val queue = queue
        if (queue != null) {
            val head = queue.head
            var first: Any? = null
            // Equal head and tail means the buffer is empty. The popped slot is set to null so the
            // array no longer holds the task.
            if (head != queue.tail) {
                val elements = queue.elements
                first = elements[head]
                elements[head] = null
                queue.head = (head + 1) and (elements.size - 1)
            }
            val task = first as Task2<*>?
            if (task != null) {
                task.run()
                return true
            }
        }
        return false
    }

    fun acquire(asap: Boolean) {
        count += weightOf(asap)
        if (!asap) closed = true
    }

    /**
     * This is true once any asap acquire is outstanding, or after 2^32 normal acquires.
     */
    fun isSaturated(): Boolean = count >= weightOf(true)

    fun weightOf(asap: Boolean): Long = when (asap) {
        true -> 1L shl 32
        false -> 1L
    }
}
