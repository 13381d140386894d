/*
 * Generic interface exposing one read-only value property of type T.
 */
package unnamed

interface ValueProvider<T> {

	val value: T
}
