/*
 * Declares an internal class implementing Factory<Any?> with no members of its own.
 */
package unnamed

internal class EmptyMarkerD : Factory<Any?>
