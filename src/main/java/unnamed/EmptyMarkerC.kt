/*
 * Declares an internal class implementing Codec<Any?> with no members of its own.
 */
package unnamed

internal class EmptyMarkerC : Codec<Any?>
