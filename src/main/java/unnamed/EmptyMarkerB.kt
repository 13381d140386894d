/*
 * Declares a class implementing Factory<Int> with no members of its own.
 */
package unnamed

class EmptyMarkerB : Factory<Int>
