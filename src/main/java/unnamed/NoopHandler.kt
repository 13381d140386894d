/*
 * An empty Marker implementation with no fields or methods.
 */
package unnamed

class NoopHandler : Marker
