/*
 * Consumer contract for polling or suspend-receiving elements, or cancelling with an optional
 * cause.
 */
package unnamed

import java.util.concurrent.CancellationException

interface ReceiveChannel<E> {
    fun poll(): E
    fun cancel(cause: CancellationException?)
    suspend fun receive(): E
}
