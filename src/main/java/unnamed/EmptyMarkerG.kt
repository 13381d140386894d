/*
 * Empty class implementing Tag, carrying no data or logic of its own.
 */
package unnamed

class EmptyMarkerG : Tag
