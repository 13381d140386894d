/*
 * Declares a job's contract: an active flag, starting, cancelling with an optional cause,
 * registering completion callbacks with two flags, reading its cancellation exception and
 * attaching child sinks. The companion object serves as the context key for Job, typed through
 * CoroutineContext.Key2.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.Function1 as Callback

import kotlinx.coroutines.CoroutineExceptionHandler

interface Job : CoroutineContext.Key {
    public val isActive: Boolean

    fun start(): Boolean

    public fun cancel(cause: CancellationException?)

    public fun invokeOnCompletion(
        onCancelling: Boolean,
        invokeImmediately: Boolean,
        handler: Callback<in Throwable, Unit>
    ): DisposableHandle

    public val cancellationException: CancellationException

    public fun attachChild(child: EventSink): ChildHandle

    public companion object Key : CoroutineContext.Key2<Job> {
        init {
            // Reads a static of CoroutineExceptionHandler so that it is initialised together with this key
            CoroutineExceptionHandler.Key
        }
    }
}
