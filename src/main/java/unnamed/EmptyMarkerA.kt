/*
 * Declares a class implementing Factory<Any?> with no members of its own.
 */
package unnamed

class EmptyMarkerA : Factory<Any?>
