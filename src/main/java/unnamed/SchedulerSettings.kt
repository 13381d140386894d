package unnamed

import kotlinx.coroutines.flow.ކ

/**
 * Whether the coroutines scheduler is enabled, read from the "kotlinx.coroutines.scheduler" system property.
 */
@JvmField
internal val useCoroutinesScheduler = when (val value = ކ("kotlinx.coroutines.scheduler")) {
    // Unset, empty or "on" enables it, and any value other than "off" throws on initialisation.
    null, "", "on" -> true // Default
    "off" -> false
    else -> error("System property 'kotlinx.coroutines.scheduler' has unrecognized value '$value'")
}
