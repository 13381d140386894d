/*
 * Holds a failure cause and a volatile handled flag stored as 0 or 1, so handledUpdater can change
 * it atomically; the updater finds the field by the exact name "_handled".
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class ExceptionResult {

  companion object {
    val handledUpdater = AtomicIntegerFieldUpdater.newUpdater(
      ExceptionResult::class.java, "_handled"
    )
  }

  val cause: Throwable
  // 0 - not handled yet, 1 - handled
  @Volatile
  var _handled: Int

  constructor(
    cause: Throwable,
    handled: Boolean = false
  ) {
    this.cause = cause
    this._handled = if (handled) 1 else 0
  }

  override fun toString(): String = "${javaClass.simpleName}[$cause]"
}
