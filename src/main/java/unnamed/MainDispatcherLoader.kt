/*
 * Picks and builds the main dispatcher once, when this object is initialized. It loads the
 * available MainDispatcherFactory list and keeps the one with the highest loadPriority. That
 * factory creates the dispatcher, and a missing factory or a null dispatcher ends in an
 * IllegalStateException.
 */
package unnamed

import com.afollestad.date.CalendarsKt
import kotlinx.coroutines.flow.FlowKt__ZipKt
import kotlinx.coroutines.internal.MainDispatcherFactory

object MainDispatcherLoader {
    /**
     * A null value for this key gives true; otherwise parseBoolean is true only for "true" in any
     * case, so "yes" or "1" gives false.
     */
    @JvmField
    val FAST_SERVICE_LOADER_ENABLED: Boolean =
        FlowKt__ZipKt.ކ("kotlinx.coroutines.fast.service.loader")?.let { java.lang.Boolean.parseBoolean(it) } ?: true
    /**
     * Built eagerly during object initialization, so any loading failure surfaces on first access
     * to this object.
     */
    @JvmField
    val MAIN: MainCoroutineDispatcher = loadMainDispatcher()

    fun loadMainDispatcher(): MainCoroutineDispatcher {
        try {
            val factories: List<MainDispatcherFactory> =
                CalendarsKt.ཪ(CalendarsKt.ކ(FastServiceLoader.loadMainDispatcherFactory()))
            // maxByOrNull keeps the first of equal maxima, so with priorities 2, 5, 5 the first
            // factory with 5 wins; an empty list gives null.
            val factory = factories.maxByOrNull { it.loadPriority }
            if (factory != null) {
                val dispatcher = try {
                    // The whole list is passed in, not just the chosen factory.
                    factory.createDispatcher(factories)
                } catch (e: Throwable) {
                    // The factory's hint runs before the original throwable is rethrown unchanged.
                    factory.hintOnError()
                    throw e
                }
                if (dispatcher != null) {
                    return dispatcher
                }
            }
            throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
        } catch (e: Throwable) {
            throw e
        }
    }
}
