/*
 * Empty class implementing Marker, carrying no data or logic of its own.
 */
package unnamed

class EmptyMarkerH : Marker
