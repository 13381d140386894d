/*
 * Gives each thread its own TaskQueue2, creating a TaskQueueImpl bound to that thread on first
 * request and returning it afterwards.
 */
package unnamed

object ThreadLocalEventLoop {
  val eventLoop = ThreadLocal<TaskQueue2>()

  fun currentEventLoop(): TaskQueue2 {
    val eventLoop = this.eventLoop.get()

    if (eventLoop != null) {
      return eventLoop
    } else {
      val newEventLoop = TaskQueueImpl(Thread.currentThread())
      this.eventLoop.set(newEventLoop)

      return newEventLoop
    }
  }
}
