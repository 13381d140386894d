/*
 * Context element whose instances all compare equal, hash to 0 and print the same fixed string. It
 * is keyed by its companion Key.
 */
package unnamed

public class CoroutineName protected constructor() : AbstractContextElement(null) {

	/**
	 * Any two CoroutineName instances are equal, which is consistent with the constant hashCode.
	 */
	override fun equals(other: Any?): Boolean {
		if (this !== other) {
			if (other is CoroutineName) {
				return true
			}
			return false
		}
		return true
	}

	override fun hashCode(): Int = 0

	override fun toString(): String = "CoroutineName(null)"

	/**
	 * Key for [CoroutineName] instance in the coroutine context.
	 */
	public companion object Key : CoroutineContext.Key2<CoroutineName>
}
