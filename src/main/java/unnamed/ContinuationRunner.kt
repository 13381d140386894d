/*
 * Runs a suspend block with a CoroutineScopeOwner receiver as a coroutine with a Unit result. The
 * continuation is built once, at construction, and run resumes it with success.
 */
package unnamed

import com.afollestad.date.CalendarsKt
import kotlin.Result

class ContinuationRunner(
    context: CoroutineContext,
    block: suspend CoroutineScopeOwner.() -> Unit
) : AbstractCoroutine<Unit>(context, false) {
    @JvmField
    val continuation: Continuation<Unit> = CalendarsKt.ࢭ(block, this, this)
    override fun run() {
        try {
            CalendarsKt.ˋ(continuation).resumeCancellableWith(Result.success(Unit))
        } catch (e: Throwable) {
            // Any throwable raised while starting becomes this coroutine's own failed completion,
            // so run itself does not throw.
            resumeWith(Result.failure(e))
        }
    }
}
