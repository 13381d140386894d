/*
 * Singleton holding a nullable, mutable cache of a reflective method triple, plus a shared EMPTY
 * triple whose three methods are all null.
 */
package unnamed

import java.lang.reflect.Method

object MethodHolders {
	@JvmField
	var cachedMethods: MethodTriple? = null
	@JvmField
	val EMPTY = MethodTriple(null, null, null)

	class MethodTriple(
		@JvmField val getter: Method?,
		@JvmField val setter: Method?,
		@JvmField val invoker: Method?
	)
}
