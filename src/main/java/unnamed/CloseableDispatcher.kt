package unnamed

import java.io.Closeable
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Permanent execution context that is bound to the resource, hence should be closed when it is no longer needed.
 */
public abstract class CloseableDispatcher : CoroutineDispatcher(), Closeable
