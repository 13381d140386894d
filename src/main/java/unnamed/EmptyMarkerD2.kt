/*
 * Empty class implementing Tag, adding no members or state of its own.
 */
package unnamed

class EmptyMarkerD2 : Tag
