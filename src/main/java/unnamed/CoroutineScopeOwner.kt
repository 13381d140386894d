/*
 * Declares a single read-only property exposing a CoroutineContext to callers.
 */
package unnamed

public interface CoroutineScopeOwner {

	public val coroutineContext: CoroutineContext
}
