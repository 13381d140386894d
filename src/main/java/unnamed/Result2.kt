/*
 * Wraps either a plain value or a Closed marker carrying a nullable failure cause. Equality
 * compares the wrapped values, and the string form differs for Closed.
 */
package unnamed

internal class Result2<T>(@JvmField val value: Any?) {

	class Closed(@JvmField val cause: Throwable?) {

		override fun equals(other: Any?): Boolean =
			other is Closed && cause == other.cause

		/**
		 * A null cause hashes to 0 through Kotlin's nullable hashCode extension.
		 */
		override fun hashCode(): Int =
			cause.hashCode()

		override fun toString(): String =
			StringUtils.builder("Closed(").append(cause).append(')')
				.toString()
	}

	override fun equals(other: Any?): Boolean =
		other is Result2<*> && value == other.value

	override fun hashCode(): Int =
		value?.hashCode() ?: 0

	/**
	 * A Closed value prints as Closed(cause); anything else prints as Value(x), for example
	 * Value(5).
	 */
	override fun toString(): String =
		when (value) {
			is Closed -> value.toString()
			else -> "Value($value)"
		}
}
