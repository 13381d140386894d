/*
 * Base class for dispatchers that must offer an immediate variant. toString compares the instance
 * by identity with Dispatchers.Main and its immediate variant, and otherwise falls back to the
 * class's simple name, '@' and a helper-derived suffix.
 */
package unnamed

import com.afollestad.date.CalendarsKt

abstract class MainCoroutineDispatcher : CoroutineDispatcher() {
    abstract fun immediate(): MainCoroutineDispatcher
    override fun toString(): String = describeMain() ?: "${javaClass.simpleName}@${CalendarsKt.ၛ(this)}"

    fun describeMain(): String? {
        val main = Dispatchers.Main
        // immediate() may be unsupported by the main dispatcher
        val immediate = try {
            main.immediate()
        } catch (e: UnsupportedOperationException) {
            // Only UnsupportedOperationException is absorbed, so any other exception from
            // immediate() escapes describeMain and toString.
            null
        }
        // Main is checked first, so a dispatcher whose immediate() returns itself is described as
        // Dispatchers.Main.
        return when {
            this === main -> "Dispatchers.Main"
            this === immediate -> "Dispatchers.Main.immediate"
            else -> null
        }
    }
}
